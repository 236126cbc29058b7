/*
 * Lists the data platform's general endpoints as relative paths with their HTTP methods. Full URLs
 * exist only after assembleUrl has run with the base address, because getUrl reads only the static
 * map it fills.
 */
package com.zw.platform.util.report;

import com.zw.common.UrlConvert;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;

/**
 * 数据平台(paas)通用接口
 */
public enum PaasCloudUrlEnum implements UrlConvert {
    /**
     * 车辆时间段内最后一个位置
     */
    VEHICLE_LAST_GPS_BY_TIME("/monitor/location/last", HttpMethod.POST),
    /**
     * 时间段内上线过的车辆id
     */
    ONLINE_MONITOR_BY_TIME("/monitor/online", HttpMethod.POST),
    ;

    private final String path;

    private final HttpMethod httpMethod;

    private static final Map<String, String> API_URL = new HashMap<>(values().length);

    PaasCloudUrlEnum(String path, HttpMethod httpMethod) {
        this.path = path;
        this.httpMethod = httpMethod;
    }

    /**
     * Concatenates the base address and each path with no separator added, so a base "A" maps
     * ONLINE_MONITOR_BY_TIME to "A/monitor/online"; calling again replaces all entries.
     */
    public static void assembleUrl(String address) {
        for (PaasCloudUrlEnum value : PaasCloudUrlEnum.values()) {
            API_URL.put(value.name(), address + value.getPath());
        }
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getUrl() {
        // Returns null until assembleUrl has been called.
        return API_URL.get(this.name());
    }

    @Override
    public HttpMethod getHttpMethod() {
        return httpMethod;
    }
}
