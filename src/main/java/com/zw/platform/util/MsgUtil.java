/*
 * Assembles a T808Message from a head holding the message id, serial number, terminal mobile and
 * optional device type, plus the given body; the four-argument overload passes a null device type.
 */
package com.zw.platform.util;

import com.zw.protocol.msg.t808.T808Message;
import com.zw.protocol.msg.t808.T808MsgBody;
import com.zw.protocol.msg.t808.T808MsgHead;

/**
 * 组装下发终端的 808 消息
 */
public class MsgUtil {
    public static T808Message get808Message(String mobile, int msgId, int msgSN, T808MsgBody body) {
        return get808Message(mobile, msgId, msgSN, body, null);
    }

    public static T808Message get808Message(String mobile, int msgId, int msgSN, T808MsgBody body,
        String deviceType) {
        T808MsgHead head = new T808MsgHead();
        head.setMsgID(msgId);
        head.setMsgSN(msgSN);
        head.setMobile(mobile);
        head.setDeviceType(deviceType);
        T808Message message = new T808Message();
        message.setMsgHead(head);
        message.setMsgBody(body);
        return message;
    }
}
