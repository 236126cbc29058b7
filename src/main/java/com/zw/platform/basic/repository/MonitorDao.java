package com.zw.platform.basic.repository;

import com.zw.platform.basic.dto.BindDTO;
import org.apache.ibatis.annotations.Param;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface MonitorDao {
    /**
     * 所有车辆及其绑定信息，新建的在前
     */
    List<BindDTO> getBindInfos();

    /**
     * 已绑定的监控对象id，绑定时间新的在前
     */
    List<String> getConfigSortList();

    Set<String> getVehicleIdsByOrgIds(@Param("orgIds") Collection<String> orgIds);

    Set<String> getMonitorIdsBySensorIds(@Param("sensorIds") Collection<Integer> sensorIds);
}
