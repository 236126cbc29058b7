/*
 * Carries one row of the maintenance record list. It joins the stored record with vehicle data
 * such as plate, type, chassis number and organisation.
 */
package com.zw.xz.dto.maintain.setting;

import lombok.Data;

/**
 * 车辆维保记录列表
 */
@Data
public class VehicleMaintainListDTO {
    /**
     * The maintenance record id.
     */
    private String id;

    private String key;

    private String vehicleId;

    private String plateNumber;

    private String vehicleType;

    /**
     * 车架号
     */
    private String chassisNumber;

    private String orgName;

    private String driverName;

    private String date;

    private String mileage;

    /**
     * 车辆当前的 gps 总里程
     */
    private String gpsMileage;

    private String nextDate;

    private String laborCost;

    private String extendedPrice;

    /**
     * The raw JSON array text copied from the record. It is not split into detail objects here.
     */
    private String items;

    private String remark;

    private Integer type;
}
