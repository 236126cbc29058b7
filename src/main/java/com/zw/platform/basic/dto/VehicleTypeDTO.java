/*
 * Pairs a vehicle type's id with its type name.
 */
package com.zw.platform.basic.dto;

import lombok.Data;

/**
 * 车辆类型
 */
@Data
public class VehicleTypeDTO {
    private String id;

    private String type;
}
