/*
 * Keeps one client connection to the access server alive. start builds a bootstrap from the
 * address and pipeline initializer and connects; a failed attempt, or a reconnect call after a
 * disconnect, schedules another connect five seconds later on the same single-thread event loop.
 * close sets the flag that stops further attempts and shuts the loop down, and the flag is
 * volatile because close may run on a different thread from the scheduled retries.
 */
package com.zw.protocol.netty.client.server;

import com.zw.protocol.netty.ApplicationEntity;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 连接接入服务器的客户端：连不上或断开后每 5 秒重连，直到 close
 */
public class ClientToAccessServer {
    private static final Logger log = LoggerFactory.getLogger(ClientToAccessServer.class);

    private static final int RETRY_SECONDS = 5;

    /**
     * One event-loop thread serves both the connection and the retry timer.
     */
    private final EventLoopGroup group = new NioEventLoopGroup(1);

    private Bootstrap bootstrap;

    private volatile boolean closed;

    public void start(ApplicationEntity applicationEntity, ChannelInitializer<SocketChannel> channelInitializer) {
        bootstrap = new Bootstrap().group(group).channel(NioSocketChannel.class)
            .remoteAddress(new InetSocketAddress(applicationEntity.getHost(), applicationEntity.getPort()))
            .handler(channelInitializer);
        // start must run before reconnect, since connect relies on the bootstrap set here.
        connect();
    }

    private void connect() {
        if (closed) {
            return;
        }
        bootstrap.connect().addListener((ChannelFutureListener) future -> {
            // Only failed attempts are handled here; the loss of an established connection arrives
            // through reconnect from outside.
            if (!future.isSuccess()) {
                log.warn("连接接入服务器 {} 失败：{}，{} 秒后重试", bootstrap.config().remoteAddress(),
                    future.cause().getMessage(), RETRY_SECONDS);
                reconnect();
            }
        });
    }

    public void reconnect() {
        if (!closed) {
            // Each call schedules exactly one attempt, so two calls made close together schedule
            // two attempts.
            group.schedule(this::connect, RETRY_SECONDS, TimeUnit.SECONDS);
        }
    }

    public void close() {
        // closed is set before shutdown so retries firing during shutdown return without
        // connecting.
        closed = true;
        group.shutdownGracefully();
    }
}
