/*
 * One circle entry of a set-circle-area downlink: id, attributes, center, radius in metres, 2019
 * night speed limit and name.
 */
package com.zw.ws.entity.t808.location.defence;

import lombok.Data;

/**
 * 圆形区域项
 */
@Data
public class CircleAreaItem {
    private Integer circleAreaId;

    /**
     * 区域属性
     */
    private Long circleAreaProperty;

    private Double centerLatitude;

    private Double centerLongitude;

    /**
     * 半径(米)
     */
    private Double radius;

    /**
     * 夜间最高速度(2019版)
     */
    private Integer nightMaxSpeed;

    private Integer circleAreaNameLength;

    private String circleAreaName;

    /**
     * 2019 版协议增加的参数
     */
    public void initParam2019() {
        // Until this is called, nightMaxSpeed stays null.
        this.nightMaxSpeed = 0;
    }
}
