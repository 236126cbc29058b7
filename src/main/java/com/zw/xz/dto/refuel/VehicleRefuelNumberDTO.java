/*
 * Wraps the total refuelled volume in litres as a string, set through the all-args constructor.
 */
package com.zw.xz.dto.refuel;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 车辆加油总量(L)
 */
@Data
@AllArgsConstructor
public class VehicleRefuelNumberDTO {
    private String totalVolume;
}
