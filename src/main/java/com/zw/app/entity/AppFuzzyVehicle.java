/*
 * Holds three fuzzy-search strings; Lombok @Data generates the accessors, equals, hashCode and
 * toString, and its equality ignores inherited fields.
 */
package com.zw.app.entity;

import lombok.Data;

@Data
public class AppFuzzyVehicle extends BaseEntity {

    /**
     * 查询参数
     */
    private String fuzzyParam;

    /**
     * 车辆id集合
     */
    private String vehicleIds;

    /**
     * 车辆类型
     */
    private String vehicleType;
}
