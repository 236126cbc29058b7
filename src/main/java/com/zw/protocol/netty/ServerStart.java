package com.zw.protocol.netty;

import com.zw.protocol.handler.ZwMessageHandler;

import lombok.Setter;

/**
 * netty 服务启动基类：在自己的线程中运行
 */
@Setter
public abstract class ServerStart implements Runnable {
    /**
     * 要连接的服务地址
     */
    protected ApplicationEntity applicationEntity;

    /**
     * 收到的消息交给它处理
     */
    protected ZwMessageHandler messageHandler;

    /**
     * 本客户端标识
     */
    protected String clientId;

    /**
     * 停止服务
     */
    public abstract void close();
}
