/*
 * Holds one maintenance record of a vehicle. type 1 marks a service record, which also fills
 * mileage and nextDate, and type 0 marks the other kind. items stores all line items as one JSON
 * array string, and money and mileage values are kept as strings.
 */
package com.zw.xz.domain;

import java.time.LocalDate;
import java.util.UUID;

import lombok.Data;

/**
 * 车辆维保记录
 */
@Data
public class VehicleMaintainDO {
    /**
     * Each new instance starts with a random UUID string as its id, and calling the setter
     * replaces it.
     */
    private String id = UUID.randomUUID().toString();

    private String vehicleId;

    private String driverName;

    /**
     * 维保日期
     */
    private LocalDate date;

    /**
     * 保养时的里程(保养记录才有)
     */
    private String mileage;

    /**
     * 下次保养日期(保养记录才有)
     */
    private LocalDate nextDate;

    /**
     * 维保明细 json 数组：item、model、partNumber、units、price、number、count
     */
    private String items;

    /**
     * 工时费
     */
    private String laborCost;

    /**
     * 总价
     */
    private String extendedPrice;

    private String remark;

    /**
     * 类型：1 保养记录，0 出保记录
     */
    private Integer type;

    private String createDataUsername;

    private String updateDataUsername;
}
