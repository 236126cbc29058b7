/*
 * Lists the talkback PaaS attendance endpoints, each pairing a relative path with an HTTP method.
 * Full URLs are kept in a shared static map keyed by constant name and filled by assembleUrl, so
 * getUrl returns null until assembleUrl has run.
 */
package com.zw.talkback.constant;

import com.zw.common.UrlConvert;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;

/**
 * 对讲PaaS平台接口
 */
public enum TalkbackPaasUrlEnum implements UrlConvert {

    ATTENDANCE_STATISTIC_LIST("/talkback/attendance/statistic", HttpMethod.POST),
    ATTENDANCE_STATISTIC_DAILY_LIST("/talkback/attendance/daily/statistic", HttpMethod.POST),
    ATTENDANCE_DETAIL_DATE("/talkback/attendance/date/detail", HttpMethod.POST);

    private final String path;

    private final HttpMethod httpMethod;

    private final static Map<String, String> API_URL = new HashMap<>(TalkbackPaasUrlEnum.values().length);

    TalkbackPaasUrlEnum(String path, HttpMethod httpMethod) {
        this.path = path;
        this.httpMethod = httpMethod;
    }

    public static void assembleUrl(String address) {
        for (TalkbackPaasUrlEnum value : TalkbackPaasUrlEnum.values()) {
            // The address is joined to the path with no separator, so a trailing slash in the
            // address yields a double slash; calling again overwrites each entry.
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
