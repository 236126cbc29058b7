/*
 * Lists the data platform's history-data endpoints, each pairing a relative path with the HTTP
 * method used to call it. assembleUrl must run with the platform base address before any getUrl
 * call, because getUrl reads only the static map that assembleUrl fills.
 */
package com.zw.platform.util.report;

import com.zw.common.UrlConvert;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;

/**
 * 数据平台(paas)历史数据(hbase)接口
 */
public enum PaasCloudHBaseAccessEnum implements UrlConvert {
    /**
     * 报警(风险)的多媒体
     */
    LIST_RISK_MEDIA("/hbase/risk/media", HttpMethod.POST),
    /**
     * 监控对象时间段内的轨迹
     */
    GET_MONITOR_TRACK("/hbase/monitor/track", HttpMethod.POST),
    ;

    private final String path;

    private final HttpMethod httpMethod;

    private static final Map<String, String> API_URL = new HashMap<>(values().length);

    PaasCloudHBaseAccessEnum(String path, HttpMethod httpMethod) {
        this.path = path;
        this.httpMethod = httpMethod;
    }

    /**
     * Joins the base address and each constant's path by plain concatenation, so a base "A" maps
     * GET_MONITOR_TRACK to "A/hbase/monitor/track"; a later call overwrites every entry.
     */
    public static void assembleUrl(String address) {
        for (PaasCloudHBaseAccessEnum value : PaasCloudHBaseAccessEnum.values()) {
            API_URL.put(value.name(), address + value.getPath());
        }
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getUrl() {
        // Returns null until assembleUrl has run, since the map starts empty.
        return API_URL.get(this.name());
    }

    @Override
    public HttpMethod getHttpMethod() {
        return httpMethod;
    }
}
