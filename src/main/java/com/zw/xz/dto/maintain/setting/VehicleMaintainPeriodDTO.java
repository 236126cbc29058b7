/*
 * Pairs the mileage and date of a vehicle's next service.
 */
package com.zw.xz.dto.maintain.setting;

import java.time.LocalDate;

import lombok.Data;

/**
 * 车辆下次保养的里程和日期
 */
@Data
public class VehicleMaintainPeriodDTO {
    private Double nextMaintainMileage;

    private LocalDate nextMaintainPeriod;
}
