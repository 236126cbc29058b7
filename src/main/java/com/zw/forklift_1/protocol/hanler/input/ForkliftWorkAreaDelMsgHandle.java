/*
 * Receives device delete-work-area reports and only logs them with the monitor name read from
 * Redis. No area or binding is changed.
 */
package com.zw.forklift_1.protocol.hanler.input;

import com.alibaba.fastjson.JSONObject;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description 删除工作区域消息处理
 */
@Component
public class ForkliftWorkAreaDelMsgHandle implements ForkliftDeviceInputMsgHandle{

    private final static Logger logger = LoggerFactory.getLogger(ForkliftWorkAreaDelMsgHandle.class);

    @Override
    public int getInputType() {
        // The device-input factory uses type 2 to route delete-area reports to this handler.
        return 2;
    }

    @Override
    public void businessProcess(String monitorId, JSONObject msgBody) {
        if(Objects.isNull(msgBody))return;

        String monitorName = RedisHelper.hget(RedisKeyEnum.MONITOR_INFO.of(monitorId), "name");
        logger.info("{},设备上传0x0F01消息(删除工作区域)", monitorName);
    }

}
