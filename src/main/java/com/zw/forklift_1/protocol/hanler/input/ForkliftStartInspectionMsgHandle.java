/*
 * Stores a start-check record reported by the forklift device. The body is decoded into
 * Forklift0xF101StartCheckMsg, and nothing is written if any field is missing. Otherwise the check
 * time is parsed, monitor details are read from the Redis monitor-info hash, and one new row with
 * a random UUID is added through the DAO. This method has no catch, so parse failures reach the
 * caller.
 */
package com.zw.forklift_1.protocol.hanler.input;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.utils.DateUtil;
import com.zw.forklift_1.domain.ForkliftStartingCheckDO;
import com.zw.forklift_1.protocol.entity.Forklift0xF101StartCheckMsg;
import com.zw.forklift_1.repository.ForkliftStartingCheckDao;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;

import java.time.LocalDateTime;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 出车检查记录保存
 */
@Component
public class ForkliftStartInspectionMsgHandle implements ForkliftDeviceInputMsgHandle{

    private final static Logger logger = LoggerFactory.getLogger(ForkliftStartInspectionMsgHandle.class);

    @Autowired
    private ForkliftStartingCheckDao startingCheckDao;

    @Override
    public int getInputType() {
        // The device-input factory uses type 3 to route start-check reports to this handler.
        return 3;
    }

    @Override
    public void businessProcess(String monitorId, JSONObject msgBody) {
        if(Objects.isNull(msgBody))return;

        Forklift0xF101StartCheckMsg startCheckMsg = msgBody.toJavaObject(Forklift0xF101StartCheckMsg.class);

        // All four fields are required, and a message missing any of them is dropped without a log
        // line.
        if(StringUtils.isBlank(startCheckMsg.getCheckTime()) || Objects.isNull(startCheckMsg.getCheckResult()) ||
                Objects.isNull(startCheckMsg.getCheckResultItem()) || Objects.isNull(startCheckMsg.getAfterCheckResultItem())){
            return;
        }

        // The text must use a two-digit year with hyphen-separated fields. Text in another layout
        // makes parse throw DateTimeParseException.
        LocalDateTime checkTime = LocalDateTime.parse(startCheckMsg.getCheckTime(), DateUtil.getFormatter("yy-MM-dd-HH-mm-ss"));

        Map<String, String> monitorInfo = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId), "name", "orgName", "vehicleTypeName",
                "forkliftType", "forkliftCraneLoad");

        ForkliftStartingCheckDO startingCheckDO = new ForkliftStartingCheckDO();
        startingCheckDO.setId(UUID.randomUUID().toString());
        startingCheckDO.setCheckTime(checkTime);
        startingCheckDO.setMonitorId(monitorId);
        String monitorName = monitorInfo.get("name");
        startingCheckDO.setMonitorName(monitorName);
        startingCheckDO.setMonitorOrgName(monitorInfo.get("orgName"));
        startingCheckDO.setPowerType(monitorInfo.get("vehicleTypeName"));
        startingCheckDO.setForkliftType(monitorInfo.get("forkliftType"));
        // Crane load is optional in the monitor hash. When it is present it must be an integer
        // string, or parseInt throws NumberFormatException.
        if(Objects.nonNull(monitorInfo.get("forkliftCraneLoad"))) {
            startingCheckDO.setCraneLoad(Integer.parseInt(monitorInfo.get("forkliftCraneLoad")));
        }
        startingCheckDO.setResult(startCheckMsg.getCheckResult());
        startingCheckDO.setBeforeStartingCheckItem(startCheckMsg.getCheckResultItem());
        startingCheckDO.setAfterStartingCheckItem(startCheckMsg.getAfterCheckResultItem());

        startingCheckDao.addCheckRecord(startingCheckDO);

        logger.info("{},设备上传0x0F01消息(出车检查),存储出车检查记录", monitorName);
    }
}
