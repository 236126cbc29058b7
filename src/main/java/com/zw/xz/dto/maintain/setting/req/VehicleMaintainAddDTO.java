/*
 * Carries the form fields for creating a maintenance record. Dates bind from request text, while
 * mileage and money stay as strings.
 */
package com.zw.xz.dto.maintain.setting.req;

import java.time.LocalDate;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 新增车辆维保记录
 */
@Data
public class VehicleMaintainAddDTO {
    private String vehicleId;

    private String driverName;

    /**
     * A parameter in yyyy-MM-dd form binds to LocalDate, and any other shape fails binding.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate date;

    /**
     * 保养时的里程(保养记录必填)
     */
    private String mileage;

    /**
     * 下次保养日期(保养记录必填)
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate nextDate;

    /**
     * 维保明细 json 数组：item、model、partNumber、units、price、number、count
     */
    private String items;

    private String laborCost;

    private String extendedPrice;

    private String remark;

    /**
     * 类型：1 保养记录，0 出保记录
     */
    private Integer type;
}
