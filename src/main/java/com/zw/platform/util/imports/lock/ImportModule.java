package com.zw.platform.util.imports.lock;

/**
 * 导入模块
 */
public enum ImportModule {
    /**
     * 车辆加油记录
     */
    VEHICLE_REFUEL_RECORD,
    /**
     * 车辆保险
     */
    VEHICLE_INSURANCE,
}
