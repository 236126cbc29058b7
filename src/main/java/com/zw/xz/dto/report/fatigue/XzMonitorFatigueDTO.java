/*
 * Carries one vehicle's fatigue alarm count. It also holds the longest alarm's seconds, its text
 * form, and its start and end.
 */
package com.zw.xz.dto.report.fatigue;

import com.zw.xz.dto.report.XzMonitorInfoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 疲劳驾驶报警统计
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzMonitorFatigueDTO extends XzMonitorInfoDTO {
    private String monitorId;

    /**
     * 报警次数
     */
    private Integer alarmNum;

    /**
     * 最长一次的时长(秒)及起止时间
     */
    private Integer durationTime;

    /**
     * Text form of durationTime.
     */
    private String duration;

    private String startTime;

    private String endTime;
}
