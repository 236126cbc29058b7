/*
 * Contract for fetching a monitor's map icon by monitor id.
 */
package com.zw.platform.basic.service;

public interface MonitorIconService {
    /**
     * 监控对象的地图图标，未设置时为 null
     */
    String getMonitorIcon(String monitorId);
}
