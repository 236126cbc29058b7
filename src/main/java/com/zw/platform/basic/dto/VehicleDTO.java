/*
 * Extends the binding data with the vehicle's type id, photo, enabled flag and brand model;
 * equality and hash code include the inherited fields.
 */
package com.zw.platform.basic.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VehicleDTO extends BindDTO {
    /**
     * 车辆类型id
     */
    private String vehicleType;

    private String vehiclePhoto;

    /**
     * 是否启用：0 否，1 是
     */
    private Integer isStart;

    /**
     * 品牌型号
     */
    private String brandModel;
}
