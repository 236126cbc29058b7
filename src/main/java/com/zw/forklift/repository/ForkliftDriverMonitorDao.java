/*
 * MyBatis mapper for driver-vehicle bindings and the fingerprint send result stored on each
 * binding. Some methods select bindings by driver, some by vehicle ids and some by binding id.
 */
package com.zw.forklift.repository;

import com.zw.forklift.domain.ForkliftDriverMonitorDO;
import com.zw.forklift.domain.ForkliftDriverMonitorFpDO;
import com.zw.forklift.dto.ForkliftDriverMonitorDTO;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * 驾驶员与车辆的绑定：同一驾驶员、车辆、来源只绑定一次
 */
public interface ForkliftDriverMonitorDao {
    void addDriverMonitor(ForkliftDriverMonitorDO driverMonitor);

    /**
     * The whole collection is inserted in one call and is referenced in the statement under the
     * name list.
     */
    void addDriverMonitorByBatch(@Param("list") Collection<ForkliftDriverMonitorDO> driverMonitors);

    List<ForkliftDriverMonitorDTO> listMonitorByDriverId(Long driverId);

    /**
     * Looks up a binding by its driver, vehicle and source triple.
     */
    ForkliftDriverMonitorDO getByPrimaryKey(@Param("driverId") Long driverId, @Param("monitorId") String monitorId,
        @Param("source") Integer source);

    /**
     * @param source 为空时不按来源筛选
     */
    Set<String> getDriverBoundMonitorId(@Param("driverId") Long driverId, @Param("source") Integer source);

    /**
     * Deletes all of a driver's bindings, while deleteDriverVehById removes a single binding by
     * its id.
     */
    void deleteDriverMonitor(Long driverId);

    void deleteDriverVehById(Long id);

    void deleteByVehicleIds(@Param("monitorIds") Collection<String> monitorIds);

    /**
     * Fetches the fingerprint data and driver details for one binding id, the input
     * FingerprintDataDownTaskExecutor needs.
     */
    ForkliftDriverMonitorFpDO getDriverFpInfoByBoundId(Long id);

    /**
     * 清空指纹下发结果
     */
    void cleanSendStatus(Long id);

    /**
     * Stores the send outcome on the binding: 0 for success and 1 for failure.
     */
    void updateDownloadResult(@Param("id") Long id, @Param("result") Integer result);
}
