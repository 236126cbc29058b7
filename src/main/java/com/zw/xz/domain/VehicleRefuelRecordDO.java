/*
 * Holds one refuelling entry. It keeps the volume in litres as a Double, the odometer reading as
 * text, and the refuelling day as a LocalDateTime at midnight.
 */
package com.zw.xz.domain;

import java.time.LocalDateTime;
import java.util.UUID;

import lombok.Data;

/**
 * 车辆加油记录：车辆、驾驶员信息为录入时的
 */
@Data
public class VehicleRefuelRecordDO {
    /**
     * Each construction draws a new random UUID string as the default id.
     */
    private String id = UUID.randomUUID().toString();

    private String vehicleId;

    private String plateNumber;

    private String vehicleType;

    private String orgName;

    /**
     * 加油日期(当天 0 点)
     */
    private LocalDateTime time;

    /**
     * 加油量(L)
     */
    private Double volume;

    /**
     * 码表里程
     */
    private String mileage;

    /**
     * The driver id and name are both stored on the record, so the name shown does not depend on a
     * later lookup by id.
     */
    private String driverId;

    private String driverName;

    /**
     * 加油地点(营地)
     */
    private String site;

    private String remark;

    private String createDataUsername;

    private String updateDataUsername;
}
