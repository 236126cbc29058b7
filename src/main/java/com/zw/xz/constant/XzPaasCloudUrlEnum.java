/*
 * Holds the relative paths and HTTP methods of the report endpoints on a remote report service and
 * turns them into full URLs at runtime. The path and method are fixed per constant. Full URLs are
 * kept in a shared static map that stays empty until assembleUrl is called with the service
 * address. Callers must therefore call assembleUrl once before any getUrl call, or getUrl returns
 * null. Every constant shown uses POST.
 */
package com.zw.xz.constant;

import com.zw.common.UrlConvert;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpMethod;

/**
 * Each constant pairs a path, relative to the service address, with the HTTP method used to call
 * it.
 */
public enum XzPaasCloudUrlEnum implements UrlConvert {
    /**
     * 组织日报列表
     */
    ORG_REPORT_DAILY_LIST_URL("/xz/report/org/daily", HttpMethod.POST),
    /**
     * 组织周报列表
     */
    ORG_REPORT_WEEKLY_LIST_URL("/xz/report/org/weekly", HttpMethod.POST),
    /**
     * 组织月报列表
     */
    ORG_REPORT_MONTHLY_LIST_URL("/xz/report/org/monthly", HttpMethod.POST),

    // 区域月报统计
    AREA_MONTH_REPORT_ALL_URL("/xz/report/area/all", HttpMethod.POST),
    AREA_MONTH_REPORT_URL("/xz/report/area", HttpMethod.POST),

    // 轨迹完整率统计
    TRACK_COMPLETE_RATE_ORG_URL("/xz/report/trackCompleteRate/org", HttpMethod.POST),
    TRACK_COMPLETE_RATE_MONITOR_URL("/xz/report/trackCompleteRate/monitor", HttpMethod.POST),
    TRACK_COMPLETE_RATE_MONITOR_DETAIL_URL("/xz/report/trackCompleteRate/monitor/detail", HttpMethod.POST),

    // 疲劳报警统计
    FATIGUE_ALARM_STATISTIC_REPORT_URL("/xz/report/fatigue/statistic", HttpMethod.POST),

    // 超速报警统计
    OVER_SPEED_ALARM_STATISTIC_REPORT_URL("/xz/report/overSpeed/statistic", HttpMethod.POST),

    // 设备故障统计
    DEVICE_FAILURE_STATISTIC_REPORT_URL("/xz/report/device/failure/statistic", HttpMethod.POST),

    // GPS通过率
    GPS_PASS_RATE_REPORT_ORG_STATISTIC_URL("/xz/report/gpsPaasRate/org/statistic", HttpMethod.POST),
    GPS_PASS_RATE_REPORT_MONITOR_STATISTIC_URL("/xz/report/gpsPaasRate/monitor/statistic", HttpMethod.POST),
    GPS_PASS_RATE_REPORT_MONITOR_FAILED_DETAIL_URL("/xz/report/gpsPaasRate/monitor/failed/detail", HttpMethod.POST),

    // 车辆异常出行统计
    ABNORMAL_TRAVEL_STATISTIC_URL("/xz/report/abnormal/travel/statistic", HttpMethod.POST),
    ABNORMAL_TRAVEL_DETAIL_URL("/xz/report/abnormal/travel/detail", HttpMethod.POST),
    ;

    /**
     * The relative path, starting with "/", appended as-is to the address passed to assembleUrl.
     */
    private final String path;

    private final HttpMethod httpMethod;

    /**
     * Full URLs keyed by constant name, sized to the number of constants; filled only by
     * assembleUrl and shared by all constants.
     */
    private static final Map<String, String> API_URL = new HashMap<>(values().length);

    XzPaasCloudUrlEnum(String path, HttpMethod httpMethod) {
        this.path = path;
        this.httpMethod = httpMethod;
    }

    /**
     * 组合api地址
     *
     * @param address 服务地址
     */
    public static void assembleUrl(String address) {
        // Rebuilds the URL of every constant, so a later call with a new address overwrites all
        // earlier entries.
        for (XzPaasCloudUrlEnum value : XzPaasCloudUrlEnum.values()) {
            // Plain string concatenation: with address "base", AREA_MONTH_REPORT_URL maps to
            // "base/xz/report/area", and an address ending in "/" gives a double slash.
            API_URL.put(value.name(), address + value.getPath());
        }
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public String getUrl() {
        // Looks up by name(), so this is null until assembleUrl has run.
        return API_URL.get(this.name());
    }

    @Override
    public HttpMethod getHttpMethod() {
        return httpMethod;
    }
}
