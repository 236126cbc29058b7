/*
 * Callback that receives each decoded upstream Message from an access-server connection.
 */
package com.zw.protocol.handler;

import com.zw.protocol.msg.Message;

/**
 * 上行消息处理器：接入服务器发来的每条消息都交给每个处理器
 */
public interface ZwMessageHandler {
    void handle(Message message);
}
