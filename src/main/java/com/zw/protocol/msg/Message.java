/*
 * Envelope exchanged with the access server, a descriptor plus an untyped payload, converted to
 * and from JSON by WebDecoder and WebEncoder.
 */
package com.zw.protocol.msg;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 与接入服务器之间的消息：desc 为描述，data 为消息内容(808 消息为 msgHead、msgBody)
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Message {
    private MsgDesc desc;

    private Object data;
}
