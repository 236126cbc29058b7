/*
 * Publishes fence and terminal-parameter change notices over a ZeroMQ PUB socket that Spring binds
 * at startup and closes at shutdown. The socket and its context are static, so the static publish
 * methods work from anywhere once the bean has bound. Every overload ends in the synchronized
 * two-frame send.
 */
package com.zw.platform.push.mqserver;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

/**
 * 围栏变更通知：ZeroMQ 发布(PUB)在 zmq.fence.address，每条消息两帧：变更类型、内容
 */
@Component
public class ZMQFencePub {
    private static final Logger log = LoggerFactory.getLogger(ZMQFencePub.class);

    private static final ZContext CONTEXT = new ZContext();

    /**
     * A ZeroMQ socket must not be used by several threads at once, which is why the send method
     * that writes to it is synchronized.
     */
    private static final ZMQ.Socket PUBLISHER = CONTEXT.createSocket(SocketType.PUB);

    @Value("${zmq.fence.address}")
    private String address;

    @PostConstruct
    public void bind() {
        try {
            PUBLISHER.bind(address);
        } catch (Exception e) {
            log.error("围栏变更通知绑定 {} 失败", address, e);
        }
    }

    @PreDestroy
    public void close() {
        // Closing the context also closes the PUBLISHER socket created from it.
        CONTEXT.close();
    }

    public static void pubChangeFence(String type) {
        // Sends an empty second frame when there is no content.
        pubChangeFence(type, "");
    }

    public static void pubChangeFence(String type, Map<String, String> content) {
        pubChangeFence(type, JSON.toJSONString(content));
    }

    /**
     * 终端参数变更(json 数组)
     */
    public static void pubChangeParam(String content) {
        pubChangeFence("param", content);
    }

    public static synchronized void pubChangeFence(String type, String content) {
        // sendMore marks the type frame as part of a multipart message, so subscribers receive
        // type and content together.
        PUBLISHER.sendMore(type);
        PUBLISHER.send(content);
    }
}
