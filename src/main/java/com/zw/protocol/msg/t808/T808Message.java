/*
 * Pairs an 808 header with a body typed as Object, so any body class fits.
 */
package com.zw.protocol.msg.t808;

import lombok.Data;

/**
 * 808 消息：消息头和消息体
 */
@Data
public class T808Message {
    private T808MsgHead msgHead;

    private Object msgBody;
}
