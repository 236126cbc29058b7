/*
 * Contract for narrowing a caller's set of monitor ids by type, cached field text, device type,
 * sensor or vehicle type name, and for reading online and ACC status. A caller builds the status
 * map with getAccAndStatus first, then passes it to filterByOnlineStatus.
 */
package com.zw.platform.basic.service;

import com.zw.platform.domain.basicinfo.MonitorAccStatus;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * 监控对象：以下 filterBy 方法都在传入的 monitorIds 上原地过滤
 */
public interface MonitorService {
    /**
     * @param monitorType vehicle、people、thing
     */
    void filterByMonitorType(String monitorType, Set<String> monitorIds);

    /**
     * 监控对象信息中 field 字段包含 keyword 的
     */
    void filterByKeyword(String keyword, String field, Set<String> monitorIds);

    void filterByDeviceType(Set<String> deviceTypes, Set<String> monitorIds);

    /**
     * @param containsOffline 是否包含不在线(无状态)的监控对象，其状态为空
     */
    Map<String, MonitorAccStatus> getAccAndStatus(Collection<String> monitorIds, boolean containsOffline);

    /**
     * Keeps only ids present in the map whose status equals status.
     */
    void filterByOnlineStatus(Map<String, MonitorAccStatus> accAndStatusMap, Set<String> monitorIds, Integer status);

    void filterBySensorId(Set<Integer> sensorIds, Set<String> monitorIds);

    /**
     * Exact match on names in the collection.
     */
    void filterByVehicleTypeName(Collection<String> vehicleTypeNames, Set<String> monitorIds);

    void filterByContainsVehicleTypeName(String vehicleTypeName, Set<String> monitorIds);
}
