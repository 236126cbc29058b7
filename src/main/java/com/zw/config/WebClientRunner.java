/*
 * Connects to the device access server when the application starts and sends each received message
 * to every ZwMessageHandler bean. The connection runs on its own thread, and the same client
 * instance is closed when the context shuts down.
 */
package com.zw.config;

import com.alibaba.fastjson.JSON;
import com.zw.protocol.handler.ZwMessageHandler;
import com.zw.protocol.msg.Message;
import com.zw.protocol.netty.ApplicationEntity;
import com.zw.protocol.netty.client.server.WebClientStart;

import java.util.List;
import java.util.UUID;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

/**
 * 启动时在后台线程连接设备接入服务器，收到的每条消息交给每个 ZwMessageHandler
 */
@Component
public class WebClientRunner implements ApplicationRunner {
    private static final Logger log = LoggerFactory.getLogger(WebClientRunner.class);

    @Value("${access.server.host}")
    private String host;

    @Value("${access.server.port}")
    private int port;

    @Autowired
    private List<ZwMessageHandler> messageHandlers;

    /**
     * One client instance is shared by run and close, so close stops the connection that run
     * started.
     */
    private final WebClientStart webClientStart = new WebClientStart();

    @Override
    public void run(ApplicationArguments args) {
        webClientStart.setApplicationEntity(new ApplicationEntity(host, port));
        // The handler and client id are set before the thread starts, because the client uses them
        // once it is connected.
        webClientStart.setMessageHandler(this::handle);
        // A new random client id is created on each start.
        webClientStart.setClientId(UUID.randomUUID().toString());
        // The client runs on a separate thread, so run returns and application startup finishes
        // while the connection is kept open.
        new Thread(webClientStart, "web-client-start").start();
    }

    private void handle(Message message) {
        for (ZwMessageHandler handler : messageHandlers) {
            // Each handler has its own try, so an exception in one is logged together with the
            // message JSON and the next handler still gets the message.
            try {
                handler.handle(message);
            } catch (Exception e) {
                log.error("{} 处理消息 {} 异常", handler.getClass().getSimpleName(), JSON.toJSONString(message), e);
            }
        }
    }

    @PreDestroy
    public void close() {
        webClientStart.close();
    }
}
