package com.zw.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zw.platform.dto.paas.PaasCloudResultDTO;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Stand-in for the data platform ("paas cloud"), an outside host that is not part of this project: it answers
 * every path from the data file of that path, {dataDir}{path}.json (a JSON array of rows, read again on each
 * request; no file, no rows), keeping the rows that match the request's parameters (GET query or POST form):
 * - an id parameter (monitorIds, monitorIdList, driverId, alarmTypes, mediaIds...) keeps the rows whose field of the
 *   same name, less a final "List" or "s", is one of its values (comma separated or a JSON array); a parameter that
 *   names no field of the row does not filter it; organizationIds matches a row's orgId; a row that is a plain value
 *   (a monitor id...) is kept when it is one of the values of every id parameter;
 * - the time range, startTime/endTime, startDate/endDate, startMonth/endMonth or month, keeps the rows whose time,
 *   their first field of TIME_FIELDS, is within it (yyyyMMddHHmmss, yyyyMMdd, yyyyMM, yyyy-MM-dd HH:mm:ss or an epoch
 *   second or millisecond).
 * It answers {"code":0,"message":"success","data":...}, data being, when the request has a page parameter and its
 * path is not one of LIST_PATHS, the page {"items":[...],"pageInfo":{"page","pageSize","total","totalPage"}}
 * (pageSize default 10); for the paths of SINGLE_ROW_PATHS the last row kept (or null); else all the rows kept.
 */
public class PaasStub {
    private static final Set<String> RANGE_PARAMS =
        Set.of("page", "pageSize", "startTime", "endTime", "startDate", "endDate", "month", "startMonth", "endMonth");

    private static final List<String> TIME_FIELDS = List.of("day", "alarmTime", "onlineTime", "startWorkTime", "time",
        "month", "gpsTime", "alarmStartTime", "startTime");

    private static final Map<String, String> FIELD_ALIASES = Map.of("organizationIds", "orgId");

    private static final Set<String> SINGLE_ROW_PATHS = Set.of("/forklift/alarm/detail", "/monitor/location/last");

    private static final Set<String> LIST_PATHS = Set.of("/xz/report/trackCompleteRate/org");

    private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final HttpServer server;

    private final Path dataDir;

    public PaasStub(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseParams(exchange.getRequestURI().getRawQuery());
        params.putAll(parseParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Path file = dataDir.resolve(path.substring(1) + ".json");
        JSONArray rows = Files.exists(file) ? JSON.parseArray(Files.readString(file)) : new JSONArray();
        List<Object> kept = rows.stream().filter(row -> matches(row, params)).collect(Collectors.toList());
        System.out.println("paas stand-in " + path + " " + params + ": " + kept.size() + " rows");
        JSONObject result = new JSONObject();
        result.put("code", PaasCloudResultDTO.SUCCESS_CODE);
        result.put("message", "success");
        if (params.containsKey("page") && !LIST_PATHS.contains(path)) {
            result.put("data", page(kept, Long.parseLong(params.get("page")),
                Long.parseLong(params.getOrDefault("pageSize", "10"))));
        } else if (SINGLE_ROW_PATHS.contains(path)) {
            result.put("data", kept.isEmpty() ? null : kept.get(kept.size() - 1));
        } else {
            result.put("data", kept);
        }
        TzSmartPlatformStub.answer(exchange, result.toJSONString());
    }

    private static Map<String, String> parseParams(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private static boolean matches(Object row, Map<String, String> params) {
        if (!(row instanceof JSONObject)) {
            return params.keySet().stream().filter(name -> !RANGE_PARAMS.contains(name))
                .allMatch(name -> values(params.get(name)).contains(String.valueOf(row)));
        }
        JSONObject fields = (JSONObject) row;
        for (Map.Entry<String, String> param : params.entrySet()) {
            String name = param.getKey();
            String field = RANGE_PARAMS.contains(name) ? null : List.of(name, name.replaceAll("List$", ""),
                    name.replaceAll("s$", ""), FIELD_ALIASES.getOrDefault(name, name)).stream()
                .filter(fields::containsKey).findFirst().orElse(null);
            if (field != null && !values(param.getValue()).contains(fields.getString(field))) {
                return false;
            }
        }
        String from = firstOf(params, "startTime", "startDate", "startMonth", "month");
        String to = firstOf(params, "endTime", "endDate", "endMonth", "month");
        String time = TIME_FIELDS.stream().map(fields::getString).filter(value -> value != null).findFirst()
            .orElse(null);
        if (time == null) {
            return true;
        }
        String rowTime = toTime(time, false);
        return (from == null || rowTime.compareTo(toTime(from, false)) >= 0)
            && (to == null || rowTime.compareTo(toTime(to, true)) <= 0);
    }

    private static List<String> values(String value) {
        return value.startsWith("[") ? JSON.parseArray(value, String.class) : Arrays.asList(value.split(","));
    }

    private static String firstOf(Map<String, String> params, String... names) {
        return Arrays.stream(names).map(params::get).filter(value -> value != null).findFirst().orElse(null);
    }

    /**
     * yyyyMMddHHmmss of a time given in one of the formats the callers use; a date or month is its first (or, for
     * the end of a range, last) second
     */
    private static String toTime(String value, boolean end) {
        String digits = value.replaceAll("\\D", "");
        if (digits.length() == 10 || digits.length() == 13) {
            long epoch = Long.parseLong(digits);
            Instant instant = digits.length() == 10 ? Instant.ofEpochSecond(epoch) : Instant.ofEpochMilli(epoch);
            return LocalDateTime.ofInstant(instant, ZoneId.systemDefault()).format(TIME_FORMATTER);
        }
        return digits + (end ? "1231235959" : "0101000000").substring(digits.length() - 4);
    }

    private static JSONObject page(List<Object> rows, long page, long pageSize) {
        long from = Math.min((Math.max(page, 1) - 1) * pageSize, rows.size());
        JSONObject pageInfo = new JSONObject();
        pageInfo.put("page", page);
        pageInfo.put("pageSize", pageSize);
        pageInfo.put("total", rows.size());
        pageInfo.put("totalPage", pageSize > 0 ? (rows.size() + pageSize - 1) / pageSize : 0);
        JSONObject data = new JSONObject();
        data.put("items", rows.subList((int) from, (int) Math.min(from + pageSize, rows.size())));
        data.put("pageInfo", pageInfo);
        return data;
    }
}
