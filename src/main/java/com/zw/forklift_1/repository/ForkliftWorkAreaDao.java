package com.zw.forklift_1.repository;

import com.zw.forklift_1.domain.ForkliftWorkAreaDO;

import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for work areas keyed by monitor id and area id. deleteWorkArea and getWorkArea
 * need both ids. The ByMonitorId variants take only the monitor.
 */
public interface ForkliftWorkAreaDao {

    /**
     * 添加作业区域
     *
     * @param workAreaDO 作业区域
     * @return
     */
    boolean addWorkArea(ForkliftWorkAreaDO workAreaDO);

    /**
     * 删除作业区域
     *
     * @param monitorId 监控对象
     * @param areaId    区域id
     */
    void deleteWorkArea(@Param("monitorId") String monitorId, @Param("areaId") String areaId);

    /**
     * 根据监控对象id删除作业区域
     *
     * @param monitorId 监控对象
     */
    void deleteWorkAreaByMonitorId(String monitorId);

    /**
     * 根据区域删除作业区域
     *
     * @param areaIds 区域id
     */
    void deleteWorkAreaByAreaId(@Param("areaIds") Set<String> areaIds);

    /**
     * 根据监控对象获取作业区域对象
     *
     * @param monitorId 监控对象
     * @param areaId    区域id
     * @return
     */
    ForkliftWorkAreaDO getWorkArea(@Param("monitorId") String monitorId, @Param("areaId") String areaId);

    /**
     * 根据监控对象获取作业区域对象
     *
     * @param monitorId 监控对象
     * @return
     */
    ForkliftWorkAreaDO getWorkAreaByMonitorId(String monitorId);


}
