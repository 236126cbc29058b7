package com.zw.stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the reverse geocoder (address service), an outside host that is not part of this project:
 * GET /reverse?location={longitude},{latitude} answers {"formattedAddress": ...}, an address built from the
 * coordinates (e.g. "东经91.1321度,北纬29.6602度"); a location that is not two numbers answers 400.
 */
public class GeocoderStub {
    private final HttpServer server;

    public GeocoderStub(int port) throws IOException {
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/reverse", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String location = query == null ? "" : URLDecoder.decode(query.replaceFirst("^location=", ""),
            StandardCharsets.UTF_8);
        String[] lngLat = location.split(",");
        int status = 200;
        JSONObject result = new JSONObject();
        try {
            BigDecimal longitude = new BigDecimal(lngLat[0]);
            BigDecimal latitude = new BigDecimal(lngLat[1]);
            result.put("formattedAddress", (longitude.signum() < 0 ? "西经" : "东经") + longitude.abs().toPlainString()
                + "度," + (latitude.signum() < 0 ? "南纬" : "北纬") + latitude.abs().toPlainString() + "度");
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            status = 400;
            result.put("message", "location 应为 经度,纬度: " + location);
        }
        TzSmartPlatformStub.answer(exchange, status, result.toJSONString());
    }
}
