package com.zw.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.util.DigestUtils;

/**
 * Stand-in for the TZ smart platform (天正智慧平台), an outside host that is not part of this project.
 * It keeps every request it receives and answers as ForkliftTZSmartPlatform expects: code 200 when the
 * signature md5(appId + appSecret + timestamp + nonce) matches, code 401 otherwise.
 * GET /received lists what it has kept, as {path, body} objects.
 */
public class TzSmartPlatformStub {
    private final HttpServer server;

    private final String appSecret;

    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    public TzSmartPlatformStub(int port, String appSecret) throws IOException {
        this.appSecret = appSecret;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * 收到的请求体，path 为请求路径
     */
    public List<JSONObject> getReceived(String path) {
        return received.stream().filter(request -> path.equals(request.getString("path")))
            .map(request -> request.getJSONObject("body")).collect(Collectors.toList());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && "/received".equals(path)) {
            answer(exchange, JSON.toJSONString(received));
            return;
        }
        JSONObject body = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject request = new JSONObject();
        request.put("path", path);
        request.put("body", body);
        received.add(request);
        System.out.println("TZ smart platform stand-in received " + request.toJSONString());
        String signature = DigestUtils.md5DigestAsHex((body.getString("appId") + appSecret + body.getLong("timestamp")
            + body.getInteger("nonce")).getBytes(StandardCharsets.UTF_8));
        boolean signed = signature.equals(body.getString("signature"));
        answer(exchange, signed ? "{\"code\":200,\"msg\":\"success\"}" : "{\"code\":401,\"msg\":\"signature error\"}");
    }

    static void answer(HttpExchange exchange, String json) throws IOException {
        answer(exchange, 200, json);
    }

    /**
     * JSON 应答，各替身共用
     */
    static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
