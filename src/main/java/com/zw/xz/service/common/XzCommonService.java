package com.zw.xz.service.common;

import com.zw.platform.dto.tree.TreeNodeEntity;
import com.zw.xz.dto.maintain.setting.VehicleMaintainPeriodDTO;
import com.zw.xz.dto.refuel.req.DriverTreeReq;

import java.time.LocalDate;
import java.util.List;

/**
 * Shared lookups for this module. The implementation names the maintenance parameters monitorId
 * and maintainDate, and resolves them through the monitor cache and the location service.
 */
public interface XzCommonService {

    /**
     * 获取驾驶员树
     *
     * @param req 请求参数
     * @return 驾驶员树
     */
    List<TreeNodeEntity> getDriverTree(DriverTreeReq req);

    /**
     * 获取一级组织树
     *
     * @return 一级组织树
     */
    List<TreeNodeEntity> getOneLevelCampTree();

    /**
     * 获取车辆保养周期
     *
     * @param vehicleId 车辆ID
     * @param time      时间条件
     * @return 车辆保养周期
     */
    VehicleMaintainPeriodDTO getVehicleMaintainPeriod(String vehicleId, LocalDate time);

}
