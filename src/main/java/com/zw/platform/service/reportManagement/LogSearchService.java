package com.zw.platform.service.reportManagement;

import com.zw.platform.domain.reportManagement.form.LogSearchForm;

/**
 * 操作日志
 */
public interface LogSearchService {
    /**
     * 记录当前用户对监控对象的操作
     *
     * @param logSource  日志来源
     * @param module     模块
     * @param brand      监控对象名称
     * @param plateColor 车牌颜色
     */
    void addLog(String ipAddress, String message, String logSource, String module, String brand, String plateColor);

    /**
     * 记录当前用户的操作(批量操作时 module 为 batch，brand 为操作名)
     */
    default void addLog(String ipAddress, String message, String logSource, String module, String brand) {
        // The shorter overloads pass null for what they omit: first the plate colour, then the
        // monitor object name.
        addLog(ipAddress, message, logSource, module, brand, null);
    }

    default void addLog(String ipAddress, String message, String logSource, String module) {
        addLog(ipAddress, message, logSource, module, null, null);
    }

    void addLogBean(LogSearchForm form);
}
