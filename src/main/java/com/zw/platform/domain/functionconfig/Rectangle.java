/*
 * Rectangular area stored as two corner points, each a longitude and latitude pair.
 */
package com.zw.platform.domain.functionconfig;

import lombok.Data;

/**
 * 矩形区域：左上、右下两点
 */
@Data
public class Rectangle {
    private String id;

    private String name;

    private Double leftLongitude;

    private Double leftLatitude;

    private Double rightLongitude;

    private Double rightLatitude;
}
