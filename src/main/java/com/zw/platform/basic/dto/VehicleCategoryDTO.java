/*
 * Pairs a vehicle category's id with its category name.
 */
package com.zw.platform.basic.dto;

import lombok.Data;

/**
 * 车辆类别
 */
@Data
public class VehicleCategoryDTO {
    private String id;

    private String category;
}
