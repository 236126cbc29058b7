package com.zw.xz.dto.maintain.setting;

import lombok.Data;

import java.time.LocalDate;

/**
 * 车辆下次保养的里程和日期
 */
@Data
public class VehicleMaintainPeriodDTO {
    private Double nextMaintainMileage;

    private LocalDate nextMaintainPeriod;
}
