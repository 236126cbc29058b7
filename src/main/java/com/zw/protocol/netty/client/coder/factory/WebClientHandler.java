/*
 * Last inbound stage of an access-server pipeline. On connect it registers the channel with
 * WebSubscribeManager so downlink broadcasts reach it, each decoded Message goes to the injected
 * handler, and a disconnect asks ClientToAccessServer to schedule a reconnect. On an error it
 * closes the channel, which fires channelInactive on an active channel and so also leads to a
 * reconnect.
 */
package com.zw.protocol.netty.client.coder.factory;

import com.zw.protocol.handler.ZwMessageHandler;
import com.zw.protocol.msg.Message;
import com.zw.protocol.netty.client.manager.WebSubscribeManager;
import com.zw.protocol.netty.client.server.ClientToAccessServer;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接入服务器连接：连上后用于下发，断开后重连，收到的消息交给 messageHandler
 */
public class WebClientHandler extends SimpleChannelInboundHandler<Message> {
    private static final Logger log = LoggerFactory.getLogger(WebClientHandler.class);

    private final ClientToAccessServer executor;

    private final ZwMessageHandler messageHandler;

    /**
     * Appears only in log lines and stays null unless setClientId was called.
     */
    private String clientId;

    public WebClientHandler(ClientToAccessServer executor, ZwMessageHandler messageHandler) {
        this.executor = executor;
        this.messageHandler = messageHandler;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public WebClientHandler setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        WebSubscribeManager.getInstance().addChannel(ctx.channel());
        log.info("客户端 {} 已连接接入服务器 {}", clientId, ctx.channel().remoteAddress());
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        log.warn("客户端 {} 与接入服务器 {} 断开，稍后重连", clientId, ctx.channel().remoteAddress());
        // No removal from WebSubscribeManager is needed, because its Netty channel group drops
        // closed channels by itself.
        executor.reconnect();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Message message) {
        // Runs on the channel's event-loop thread, so slow handling delays later messages on this
        // connection.
        messageHandler.handle(message);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        log.error("接入服务器连接异常", cause);
        ctx.close();
    }
}
