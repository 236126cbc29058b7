/*
 * Enables STOMP messaging over websocket so the server can push to browsers. Clients connect at
 * the /websocket endpoint and subscribe to destinations under /topic, which an in-memory broker
 * serves.
 */
package com.zw.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;

/**
 * 浏览器推送：STOMP over websocket(/clbs/websocket)，简单消息代理 /topic
 */
@Configuration
@EnableWebSocketMessageBroker
public class WebSocketConfig implements WebSocketMessageBrokerConfigurer {
    @Override
    public void registerStompEndpoints(StompEndpointRegistry registry) {
        // No SockJS fallback or allowed origins are set here, so clients need a plain websocket
        // connection from an origin that Spring allows by default.
        registry.addEndpoint("/websocket");
    }

    @Override
    public void configureMessageBroker(MessageBrokerRegistry registry) {
        // The simple broker keeps subscriptions in memory. They are lost on restart and are not
        // shared between application instances.
        registry.enableSimpleBroker("/topic");
    }
}
