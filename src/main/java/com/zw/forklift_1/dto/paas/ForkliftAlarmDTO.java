/*
 * Alarm row built from data platform results. The alarm id joins monitor id, alarm time and alarm
 * type with underscores, so it names one alarm of one type at one moment.
 */
package com.zw.forklift_1.dto.paas;

import lombok.Data;

/**
 * 数据平台的叉车报警
 */
@Data
public class ForkliftAlarmDTO {
    private String key;

    /**
     * 叉车报警id：监控对象id_报警时间_报警类型
     */
    private String forkliftAlarmId;

    private String primaryKey;

    private Integer alarmType;

    private String monitorName;

    private String orgName;

    private String driverName;

    private String phone;

    /**
     * 数据平台为 yyyyMMddHHmmss，返回 yyyy-MM-dd HH:mm:ss
     */
    private String alarmTime;

    /**
     * Display text like alarmTime, and so is handleTime.
     */
    private String alarmEndTime;

    private String handleTime;
}
