/*
 * Circular area given by a center longitude and latitude and a radius.
 */
package com.zw.platform.domain.functionconfig;

import lombok.Data;

/**
 * 圆形区域
 */
@Data
public class Circle {
    private String id;

    private String name;

    private Double longitude;

    private Double latitude;

    /**
     * 半径(米)
     */
    private Double radius;
}
