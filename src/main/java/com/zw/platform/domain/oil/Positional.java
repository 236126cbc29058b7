/*
 * Position sample with mileage kept as text and coordinates as doubles.
 */
package com.zw.platform.domain.oil;

import lombok.Data;

/**
 * 数据平台的位置数据
 */
@Data
public class Positional {
    /**
     * gps 总里程(km)
     */
    private String gpsMile;

    private Double longitude;

    private Double latitude;
}
