/*
 * MyBatis mapper for vehicle maintenance records: insert, update, delete and fetch by id, a
 * vehicle's latest record, and a list filtered by vehicles and a maintenance date range.
 */
package com.zw.xz.repository;

import com.zw.xz.domain.VehicleMaintainDO;
import com.zw.xz.dto.maintain.setting.VehicleMaintainListDTO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface VehicleMaintainDao {
    void addVehicleMaintain(VehicleMaintainDO maintainDO);

    void updateVehicleMaintain(VehicleMaintainDO maintainDO);

    void deleteById(String id);

    /**
     * MyBatis returns null here when no row has this id.
     */
    VehicleMaintainDO getVehicleMaintainById(String id);

    /**
     * 车辆最新的一条保养记录(按维保日期)
     */
    VehicleMaintainDO getVehicleLastMaintain(String vehicleId);

    /**
     * 维保记录列表，维保日期 yyyy-MM-dd 范围为空不筛选
     */
    List<VehicleMaintainListDTO> listVehicleMaintainRecord(@Param("vehicleIds") Collection<String> vehicleIds,
        @Param("startTime") String startTime, @Param("endTime") String endTime);
}
