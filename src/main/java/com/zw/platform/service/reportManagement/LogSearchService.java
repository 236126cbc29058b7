package com.zw.platform.service.reportManagement;

public interface LogSearchService {
    /**
     * 记录当前用户的操作日志
     *
     * @param ipAddress 客户端ip
     * @param message   日志内容
     * @param logSource 日志来源：3 平台操作
     * @param module    模块(batch 为批量操作)
     * @param brand     操作对象(批量操作时为操作名)
     */
    void addLog(String ipAddress, String message, String logSource, String module, String brand);
}
