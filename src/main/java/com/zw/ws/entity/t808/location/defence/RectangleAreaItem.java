/*
 * One rectangle entry of a set-rectangle-area downlink: id, attributes, top-left and bottom-right
 * corners, 2019 night speed limit and name.
 */
package com.zw.ws.entity.t808.location.defence;

import lombok.Data;

/**
 * 矩形区域项
 */
@Data
public class RectangleAreaItem {
    private Integer rectangleAreaId;

    /**
     * 区域属性
     */
    private Long rectangleAreaProperty;

    private Double leftTopLatitude;

    private Double leftTopLongitude;

    private Double rightBottomLatitude;

    private Double rightBottomLongitude;

    /**
     * 夜间最高速度(2019版)
     */
    private Integer nightMaxSpeed;

    private Integer rectangleAreaNameLength;

    private String rectangleAreaName;

    /**
     * 2019 版协议增加的参数
     */
    public void initParam2019() {
        // Until this is called, nightMaxSpeed stays null.
        this.nightMaxSpeed = 0;
    }
}
