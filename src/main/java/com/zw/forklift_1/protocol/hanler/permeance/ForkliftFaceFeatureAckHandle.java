/*
 * Handles type 0xFD replies: it reads ackMSN from the body, looks up the subscription stored in
 * SubscibeInfoCache for that serial and device id, and only when one exists with response id 0x900
 * pushes a general answer to that user's /topic/t808_currency_response through
 * SimpMessagingTemplateUtil. The pushed JSON is shaped as a 0x1 answer carrying the acked serial
 * as msgSNACK, ackMSN and head msgSN.
 */
package com.zw.forklift_1.protocol.hanler.permeance;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.platform.push.common.SimpMessagingTemplateUtil;
import com.zw.platform.push.controller.SubscibeInfo;
import com.zw.platform.push.controller.SubscibeInfoCache;
import com.zw.protocol.msg.Message;
import com.zw.protocol.msg.MsgDesc;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p> 人脸特征下发应答处理 </p >
 */
@Component
public class ForkliftFaceFeatureAckHandle implements Forklift0x0900Handle {

    @Autowired
    private SimpMessagingTemplateUtil simpMessagingTemplateUtil;


    @Override
    public int getType() {
        return 0xFD;
    }

    @Override
    public void businessProcess(Message message) {

        JSONObject data = JSON.parseObject(message.getData().toString());
        JSONObject body = data.getJSONObject("msgBody");
        // fastjson's getIntValue yields 0 when ackMSN is missing, so such a reply looks up serial
        // 0.
        int msgSNACK = body.getIntValue("ackMSN");

        MsgDesc desc = message.getDesc();
        String monitorId = desc.getMonitorId();
        String deviceId = desc.getDeviceId();

        SubscibeInfo subscibeInfo = SubscibeInfoCache.getInstance().getUserNameByMsgSnDid(msgSNACK, deviceId);
        // Replies with no stored subscription, or one expecting a response other than 0x900, end
        // here with no push.
        if (Objects.isNull(subscibeInfo) || !Objects.equals(0x900, subscibeInfo.getRespMsgId())) {
            return;
        }
        // A result of 0 is pushed as 0, while an absent result field is pushed as 1.
        Integer result = Optional.ofNullable(body.getInteger("result")).orElse(1);
        simpMessagingTemplateUtil.sendStatusMsg(subscibeInfo.getUserName(), "/topic/t808_currency_response",
            createResponseMsgData(msgSNACK, monitorId, result));
    }

    /**
     * 构建通用应答推送消息
     *
     * @param msgSn     应答流水号
     * @param monitorId 监控对象id
     * @param result    应答结果
     * @return 推送消息
     */
    private JSONObject createResponseMsgData(Integer msgSn, String monitorId, int result) {
        JSONObject msgBody = new JSONObject();
        msgBody.put("msgSNACK", msgSn);
        msgBody.put("ackMSN", msgSn);
        msgBody.put("result", result);

        JSONObject msg = new JSONObject();

        //创建描述对象
        JSONObject desc = new JSONObject();
        desc.put("msgID", 0x1);
        // Each push carries a new random uuid in desc.
        desc.put("uuid", String.valueOf(UUID.randomUUID()));
        desc.put("monitorId", monitorId);

        msg.put("desc", desc);

        JSONObject data = new JSONObject();
        JSONObject msgHead = new JSONObject();
        msgHead.put("msgID", 0x1);
        msgHead.put("msgSN", msgSn);

        data.put("msgHead", msgHead);
        data.put("msgBody", msgBody);

        msg.put("data", data);
        return msg;
    }
}
