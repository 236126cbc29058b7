/*
 * Carries one row of the refuelling list. The day is reduced to a yyyy-MM-dd string and the volume
 * stays a Double.
 */
package com.zw.xz.dto.refuel;

import lombok.Data;

/**
 * 车辆加油记录列表
 */
@Data
public class VehicleRefuelRecordDTO {
    private String id;

    private String vehicleId;

    private String plateNumber;

    private String vehicleType;

    private String orgName;

    /**
     * 加油日期 yyyy-MM-dd
     */
    private String time;

    private Double volume;

    private String mileage;

    private String driverId;

    private String driverName;

    private String site;

    private String remark;

    /**
     * A preformatted string, not a time type.
     */
    private String createDataTime;
}
