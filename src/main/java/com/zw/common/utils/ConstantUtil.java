/*
 * Shared constants; it holds one message-type code.
 */
package com.zw.common.utils;

public class ConstantUtil {
    /**
     * 消息类型：通用协议消息(终端上下行的 808 消息)
     */
    public static final Integer MSG_TYPE_GENERAL_PROTOCOL = 1;
}
