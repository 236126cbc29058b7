package com.zw.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Stand-in for the Chongqing forklift platform (重庆叉车平台), an outside host that is not part of this project. It
 * answers as ForkliftCQScheduler expects, {"code":200,"data":...}:
 * - POST /authService/login {"username","key","appcode","secret"}: with the credentials of application.properties
 *   (CREDENTIALS), a new token {"access_token","expires_in":7200}, else code 500; every other path needs
 *   "Authorization: Bearer <token>", else code 401;
 * - POST /wlw/motorvehicle/view/{unitCode} {"pageNum","pageSize"}: a page {"rows","hasNextPage"} of that unit's
 *   devices in its data file;
 * - POST /wlw/node/active: {"cmds":[...]}, the commands of its data file not handed out yet (each once, by cmdid);
 * - POST /wlw/cmd/{code}/{cmdid}: the program's answer to a command, kept.
 * The data file, read again on each request (add a command to it to queue it):
 * {"devices":{"<unitCode>":[{"equipmentId","equipmentState"},...]},"cmds":[{"cmdid","code","registrationCodes"},...]}
 * GET /received lists the answers kept, as {path, body} objects.
 */
public class CqPlatformStub {
    private static final Map<String, String> CREDENTIALS =
        Map.of("username", "clbs", "key", "clbs-cq-key", "appcode", "clbs", "secret", "clbs-cq-secret");

    private final HttpServer server;

    private final Path dataFile;

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private final Set<String> handedOut = ConcurrentHashMap.newKeySet();

    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    public CqPlatformStub(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    /**
     * 收到的指令应答，path 为请求路径
     */
    public List<JSONObject> getReceived() {
        return received;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && "/received".equals(path)) {
            TzSmartPlatformStub.answer(exchange, JSON.toJSONString(received));
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject data = new JSONObject();
        if ("/authService/login".equals(path)) {
            JSONObject login = JSON.parseObject(body);
            if (!CREDENTIALS.entrySet().stream().allMatch(c -> c.getValue().equals(login.getString(c.getKey())))) {
                TzSmartPlatformStub.answer(exchange, "{\"code\":500,\"message\":\"用户名或密钥错误\"}");
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            data.put("access_token", token);
            data.put("expires_in", 7200);
        } else if (!tokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"))
            .replaceFirst("^Bearer ", ""))) {
            TzSmartPlatformStub.answer(exchange, "{\"code\":401,\"message\":\"token无效\"}");
            return;
        } else if (path.startsWith("/wlw/motorvehicle/view/")) {
            JSONObject page = JSON.parseObject(body);
            JSONArray devices = readData().getJSONObject("devices").getJSONArray(path.substring(23));
            List<Object> rows = devices == null ? List.of() : devices;
            int size = page.getIntValue("pageSize");
            int from = Math.min(rows.size(), (page.getIntValue("pageNum") - 1) * size);
            data.put("rows", rows.subList(from, Math.min(rows.size(), from + size)));
            data.put("hasNextPage", from + size < rows.size());
        } else if ("/wlw/node/active".equals(path)) {
            data.put("cmds", readData().getJSONArray("cmds").stream()
                .filter(cmd -> handedOut.add(((JSONObject) cmd).getString("cmdid"))).collect(Collectors.toList()));
        } else {
            JSONObject answer = new JSONObject();
            answer.put("path", path);
            answer.put("body", JSON.parse(body));
            received.add(answer);
            System.out.println("Chongqing platform stand-in received " + answer.toJSONString());
        }
        JSONObject result = new JSONObject();
        result.put("code", 200);
        result.put("data", data);
        TzSmartPlatformStub.answer(exchange, result.toJSONString());
    }

    private JSONObject readData() throws IOException {
        return JSON.parseObject(Files.readString(dataFile));
    }
}
