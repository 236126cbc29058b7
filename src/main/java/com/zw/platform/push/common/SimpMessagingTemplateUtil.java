/*
 * Thin wrapper over Spring's STOMP messaging template, so that other code can push objects to
 * browsers either as a broadcast or to one user.
 */
package com.zw.platform.push.common;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.stereotype.Component;

/**
 * 经 websocket(STOMP) 推送消息给浏览器
 */
@Component
public class SimpMessagingTemplateUtil {
    @Autowired
    private SimpMessagingTemplate simpMessagingTemplate;

    /**
     * 推送给订阅了 destination 的所有用户
     */
    public void sendStatusMsg(String destination, Object msg) {
        // The template turns msg into a message with its configured converter before sending it to
        // every subscriber of destination.
        simpMessagingTemplate.convertAndSend(destination, msg);
    }

    /**
     * 推送给指定用户(订阅 /user + destination)
     */
    public void sendStatusMsg(String userName, String destination, Object msg) {
        // Spring resolves the per-user destination from userName, so only that user's sessions
        // receive msg.
        simpMessagingTemplate.convertAndSendToUser(userName, destination, msg);
    }
}
