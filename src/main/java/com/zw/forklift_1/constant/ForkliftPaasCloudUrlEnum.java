/*
 * Lists remote API endpoints by relative path and HTTP method, and builds their full URLs from a
 * base address. assembleUrl must run before getUrl. The URL map starts empty, so until then getUrl
 * returns null for every constant.
 */
package com.zw.forklift_1.constant;

import com.zw.common.UrlConvert;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;

public enum ForkliftPaasCloudUrlEnum implements UrlConvert {

    FORKLIFT_ALARM_QUERY("/forklift/alarm/list", HttpMethod.POST),
    FORKLIFT_ALARM_DETAIL("/forklift/alarm/detail", HttpMethod.GET),
    FORKLIFT_DRIVER_WORK("/forklift_1/driver/work/statistic", HttpMethod.POST),
    FORKLIFT_DRIVER_WORK_DETAIL("/forklift_1/driver/work/detail", HttpMethod.POST),
    FORKLIFT_VEHICLE_WORK("/forklift_1/work/statistic", HttpMethod.POST),
    FORKLIFT_VEHICLE_WORK_DETAIL("/forklift_1/work/detail", HttpMethod.POST),
    FORKLIFT_WORK_STATISTIC_DAILY("/forklift_1/work/daily", HttpMethod.POST),
    ;

    private final String path;

    private final HttpMethod httpMethod;

    /**
     * Shared by all constants and keyed by constant name. assembleUrl writes it and getUrl reads
     * it.
     */
    private static final Map<String, String> API_URL = new HashMap<>(values().length);

    ForkliftPaasCloudUrlEnum(String path, HttpMethod httpMethod) {
        this.path = path;
        this.httpMethod = httpMethod;
    }

    /**
     * Appends each path to the address unchanged: base "A" gives "A/forklift/alarm/list". A
     * trailing slash on the address yields a doubled slash. Calling the method again overwrites
     * every entry.
     */
    public static void assembleUrl(String address) {
        for (ForkliftPaasCloudUrlEnum value : ForkliftPaasCloudUrlEnum.values()) {
           API_URL.put(value.name(), address + value.getPath());
        }
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getUrl() {
        return API_URL.get(this.name());
    }

    @Override
    public HttpMethod getHttpMethod() {
        return httpMethod;
    }
}
