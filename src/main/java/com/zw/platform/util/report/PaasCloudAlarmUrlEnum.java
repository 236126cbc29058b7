/*
 * Lists the data-platform alarm endpoints with their path and HTTP method; assembleUrl builds the
 * full URLs and getUrl looks them up.
 */
package com.zw.platform.util.report;

import com.zw.common.UrlConvert;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;

/**
 * 数据平台(paas)报警接口
 */
public enum PaasCloudAlarmUrlEnum implements UrlConvert {
    /**
     * 分页查询报警
     */
    PAGE_QUERY_ALARM_INFO("/alarm/page", HttpMethod.POST),
    /**
     * 分页查询报警(1.3版)
     */
    PAGE_QUERY_ALARM_INFO_V1p3("/alarm/page/v1.3", HttpMethod.POST),
    ;

    private final String path;

    private final HttpMethod httpMethod;

    /**
     * Declared after the constants, so values() is usable when this initializer runs.
     */
    private static final Map<String, String> API_URL = new HashMap<>(values().length);

    PaasCloudAlarmUrlEnum(String path, HttpMethod httpMethod) {
        this.path = path;
        this.httpMethod = httpMethod;
    }

    /**
     * Must run before getUrl, which returns null until then; each call overwrites the URLs, e.g.
     * address + "/alarm/page".
     */
    public static void assembleUrl(String address) {
        for (PaasCloudAlarmUrlEnum value : PaasCloudAlarmUrlEnum.values()) {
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
