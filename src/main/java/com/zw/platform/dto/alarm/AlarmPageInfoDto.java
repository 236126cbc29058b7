/*
 * One alarm row from a data platform page query, with start and end times and addresses, duration,
 * mileage, top speed and description.
 */
package com.zw.platform.dto.alarm;

import lombok.Data;

/**
 * 数据平台分页报警信息
 */
@Data
public class AlarmPageInfoDto {
    /**
     * 报警开始、结束时间(毫秒时间戳)
     */
    private Long alarmStartTime;

    private Long alarmEndTime;

    private String alarmStartAddress;

    private String alarmEndAddress;

    /**
     * 持续时长(秒)
     */
    private Integer speedTime;

    /**
     * 行驶里程(km)
     */
    private Double mile;

    private Double maxSpeed;

    /**
     * 报警描述
     */
    private String description;
}
