/*
 * Handles driver reports from a forklift device by removing the binding between the monitor and
 * the driver with the reported credential number. The body is decoded into
 * Forklift0xF101DriverInfoMsg, and blank numbers and info types below 2 are skipped. The binding
 * is then looked up through the service bean named forkliftDriverRelatedServiceImplProxy and
 * deleted by its bind id. Any exception inside is logged together with the raw body and is not
 * rethrown, so the caller never sees a failure.
 */
package com.zw.forklift_1.protocol.hanler.input;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedDetailDTO;
import com.zw.forklift_1.protocol.entity.Forklift0xF101DriverInfoMsg;
import com.zw.forklift_1.service.ForkliftDriverRelatedService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;

import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description 驾驶员上报消息处理
 */
@Component
public class ForkliftDriverInputMsgHandle implements ForkliftDeviceInputMsgHandle{

    private final static Logger logger = LoggerFactory.getLogger(ForkliftDriverInputMsgHandle.class);

    @Resource(name = "forkliftDriverRelatedServiceImplProxy")
    private ForkliftDriverRelatedService relatedService;

    @Override
    public int getInputType() {
        // The device-input factory uses type 0 to route driver reports to this handler.
        return 0;
    }

    @Override
    public void businessProcess(String monitorId, JSONObject msgBody) {
        if(Objects.isNull(msgBody))return;

        // The name is read before the try block so the catch can still put it in the error log. It
        // is used only in log lines.
        String monitorName = RedisHelper.hget(RedisKeyEnum.MONITOR_INFO.of(monitorId), "name");
        try {
            Forklift0xF101DriverInfoMsg forklift0xF101DriverInfoMsg = msgBody.toJavaObject(Forklift0xF101DriverInfoMsg.class);
            String number = forklift0xF101DriverInfoMsg.getNumber();
            if(StringUtils.isBlank(number)){
                logger.info("{},设备上传0x0F01消息(驾驶员信息上报),驾驶员证件号为空,不做处理", monitorName);
                return;
            }
            Integer infoType = forklift0xF101DriverInfoMsg.getInfoType();
            // 1:新增, 2:删除 (目前仅支持 2删除操作)
            if(Objects.isNull(infoType) || infoType < 2){
                logger.info("{},设备上传0x0F01消息(驾驶员信息上报),目前仅支持删除驾驶员", monitorName);
                return;
            }
            String driverName = forklift0xF101DriverInfoMsg.getName();

            ForkliftDriverRelatedDetailDTO relatedDetailDTO = relatedService.getRelatedDriverByCredentialNum(monitorId, number);
            if(Objects.isNull(relatedDetailDTO)){
                logger.info("{},设备上传0x0F01消息(驾驶员信息上报),未查询到监控对象与驾驶员[{}({})]绑定",monitorName,driverName,number);
                return;
            }
            relatedService.delForkliftDriverRelated(relatedDetailDTO.getBindId());
            logger.info("{},设备上传0x0F01消息(驾驶员信息上报),解除监控对象与驾驶员[{}({})]绑定",monitorName,driverName,number);
        } catch (Exception e){
            logger.error("{},设备上传0x0F01消息(驾驶员信息上报),处理出错, 消息体:{}", monitorName, JSON.toJSONString(msgBody), e);
        }
    }

}
