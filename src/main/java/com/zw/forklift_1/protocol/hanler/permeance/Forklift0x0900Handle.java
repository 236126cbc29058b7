package com.zw.forklift_1.protocol.hanler.permeance;

import com.zw.protocol.msg.Message;

/**
 * <p> 0x0900处理器 </p >
 */
public interface Forklift0x0900Handle {

    /**
     * 获取支持的协议type
     *
     * @return type
     */
    int getType();

    /**
     * 业务处理
     *
     * @param message 消息体
     */
    void businessProcess(Message message);
}
