/*
 * Data access for monitored objects and their terminal bindings (configs).
 * ConfigServiceImpl.unbind calls it in order: config ids to monitor ids, info rows for those
 * monitors, then config deletion. Other methods serve sensor filtering and the map icon.
 */
package com.zw.platform.basic.repository;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface MonitorDao {
    /**
     * 监控对象信息缓存的内容：车辆及其绑定、叉车信息，新建的在前
     *
     * @param ids 为 null 时查全部
     */
    List<Map<String, Object>> getMonitorInfos(@Param("ids") Collection<String> ids);

    /**
     * 已绑定的监控对象id，绑定时间新的在前
     */
    List<String> getConfigSortList();

    List<String> getMonitorIdsByConfigIds(@Param("configIds") Collection<String> configIds);

    void deleteConfigs(@Param("configIds") Collection<String> configIds);

    Set<String> getVehicleIdsByOrgIds(@Param("orgIds") Collection<String> orgIds);

    Set<String> getMonitorIdsBySensorIds(@Param("sensorIds") Collection<Integer> sensorIds);

    String getMonitorIcon(String monitorId);
}
