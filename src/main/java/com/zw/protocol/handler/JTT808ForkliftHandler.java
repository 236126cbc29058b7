/*
 * Answers alarm attachment notices from devices by asking them to upload the files. For a
 * general-protocol message with ID 0x0c11, the handler reads the alarm sign and mobile number from
 * the JSON message. If the alarm lists any attachments, it builds a 0x9208 body carrying the
 * configured file server host and TCP port. It records the alarm id in the shared subscription
 * table, then sends the request to web subscribers for the device.
 */
package com.zw.protocol.handler;

import com.alibaba.fastjson.JSONObject;
import com.zw.adas.domain.riskManagement.AdasRiskEventInfo;
import com.zw.adas.domain.riskManagement.AlarmSign;
import com.zw.adas.domain.riskManagement.TADASMediaMessages;
import com.zw.adas.push.cache.AdasSubcibeTable;
import com.zw.common.utils.ConstantUtil;
import com.zw.common.utils.DeviceHelper;
import com.zw.platform.util.MsgUtil;
import com.zw.protocol.msg.Message;
import com.zw.protocol.msg.MsgDesc;
import com.zw.protocol.msg.t808.T808Message;
import com.zw.protocol.netty.client.manager.WebSubscribeManager;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JTT808ForkliftHandler implements ZwMessageHandler {

    @Value("${file.host}")
    private String fileHost;

    @Value("${file.port}")
    private Integer filePort;

    @Autowired
    private AdasSubcibeTable subscribeTable;

    @Override
    public void handle(Message message) {
        MsgDesc msgDesc = message.getDesc();
        Integer messageType = msgDesc.getMessageType();
        // Any other message type returns at once; Objects.equals also turns a null type away
        // without throwing.
        if (!Objects.equals(messageType, ConstantUtil.MSG_TYPE_GENERAL_PROTOCOL)) {
            return;
        }
        Integer msgID = msgDesc.getMsgID();
        if (msgID == 0x0c11) {
            this.send9208(message);
        }
    }


    /**
     * Replies to an alarm attachment notice with a 0x9208 upload request.
     */
    private void send9208(Message message) {
        MsgDesc msgDesc = message.getDesc();
        String monitorId = msgDesc.getMonitorId();
        String deviceId = msgDesc.getDeviceId();
        JSONObject data = (JSONObject) message.getData();
        JSONObject msgHead = data.getJSONObject("msgHead");
        String mobile = msgHead.getString("mobile");
        JSONObject msgBody = data.getJSONObject("msgBody");
        AlarmSign alarmSign = msgBody.getObject("alarmSign", AlarmSign.class);
        // A null or zero attachment count means there is nothing to upload, so no request is sent
        // and nothing is added to the subscription table.
        if (alarmSign.getCount() == null || alarmSign.getCount() == 0) {
            return;
        }
        TADASMediaMessages messageBody = new TADASMediaMessages();
        messageBody.setAlarmSign(alarmSign);
        messageBody.setAlarmNumer(alarmSign.getAlarmId());
        messageBody.setFtpUrl(fileHost);
        messageBody.setTcpPort(filePort);
        // Only the TCP port comes from configuration; the UDP port is sent as 0.
        messageBody.setUdpPort(0);

        // The alarm id goes into the table with an empty event info before the request is sent, so
        // the entry is already there when the 0x9208 message goes out.
        subscribeTable.put(alarmSign.getAlarmId(), AdasRiskEventInfo.emptyInfo());

        // The serial number is taken per monitor id, while the message header is addressed by the
        // mobile number from the incoming header.
        int msgSN = DeviceHelper.serialNumber(monitorId);
        T808Message msg = MsgUtil.get808Message(mobile, 0x9208, msgSN, messageBody);
        WebSubscribeManager.getInstance().sendMsgToAll(msg, 0x9208, deviceId);
    }
}
