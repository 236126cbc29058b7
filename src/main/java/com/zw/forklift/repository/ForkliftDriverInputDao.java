/*
 * MyBatis mapper that records which vehicle each driver enrolled a fingerprint on.
 */
package com.zw.forklift.repository;

import java.util.Collection;

import org.apache.ibatis.annotations.Param;

/**
 * 驾驶员录入指纹的车辆
 */
public interface ForkliftDriverInputDao {
    void addDriverMonitorInput(@Param("driverId") Long driverId, @Param("monitorId") String monitorId);

    /**
     * Removes the enrollment records for every driver id in the collection in one call.
     */
    void deleteDriverMonitorInput(@Param("driverIds") Collection<Long> driverIds);

    String getInputMonitorId(Long driverId);
}
