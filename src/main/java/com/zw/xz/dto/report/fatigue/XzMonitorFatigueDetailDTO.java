/*
 * Carries one fatigue alarm with its duration in seconds and as text, plus start and end times and
 * addresses.
 */
package com.zw.xz.dto.report.fatigue;

import com.zw.xz.dto.report.XzMonitorInfoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 疲劳驾驶报警明细
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzMonitorFatigueDetailDTO extends XzMonitorInfoDTO {
    /**
     * 时长(秒)
     */
    private Long duration;

    /**
     * Display text for duration.
     */
    private String durationStr;

    private String startTime;

    private String startAddress;

    private String endTime;

    private String endAddress;
}
