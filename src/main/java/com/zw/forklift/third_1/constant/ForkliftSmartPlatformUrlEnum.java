/*
 * Enum of the platform's POST endpoints, each pairing a path with an HTTP method; getUrl returns a
 * value only after assembleUrl has joined a base address onto every path, which the token holder
 * does once at startup.
 */
package com.zw.forklift.third_1.constant;

import com.zw.common.UrlConvert;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;

/**
 * 智慧平台 API
 */
public enum ForkliftSmartPlatformUrlEnum implements UrlConvert {
    /**
     * With an empty path, LOGIN's URL is the base address itself.
     */
    LOGIN("", HttpMethod.POST),
    COMPANY("/api/v1/companyReceive", HttpMethod.POST),
    DRIVER_RECORD("/api/v1/driverRecordReceive", HttpMethod.POST),
    ALARM_FILE("/api/v1/fileReceive", HttpMethod.POST),
    OIL_OPERATION("/api/v1/oilOperationReceive", HttpMethod.POST),
    VEHICLE_DRIVER("/api/v1/vehicleDriverReceive", HttpMethod.POST),
    VEHICLE_CONFIG("/api/v1/vehicleReceive", HttpMethod.POST),
    VEHICLE_STATUS("/api/v1/vehicleStatusReceive", HttpMethod.POST),
    VEHICLE_WARNING("/api/v1/vehicleWarningReceive", HttpMethod.POST),
    ;

    /**
     * API 路径
     */
    private final String path;

    /**
     * 请求类型
     */
    private final HttpMethod httpMethod;

    ForkliftSmartPlatformUrlEnum(String path, HttpMethod httpMethod) {
        this.path = path;
        this.httpMethod = httpMethod;
    }

    /**
     * 全部 URL
     */
    private static final Map<String, String> API_URL = new HashMap<>(values().length);

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getUrl() {
        return API_URL.get(name());
    }

    @Override
    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public static void assembleUrl(String address) {
        for (ForkliftSmartPlatformUrlEnum value : ForkliftSmartPlatformUrlEnum.values()) {
            // Plain concatenation: a base "B" gives "B/api/v1/companyReceive" for COMPANY; a
            // second call overwrites every entry.
            API_URL.put(value.name(), address + value.getPath());
        }
    }
}
