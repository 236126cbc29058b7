package com.zw.protocol.msg.t808;

/**
 * 808 下发消息体
 */
public interface T808MsgBody {
}
