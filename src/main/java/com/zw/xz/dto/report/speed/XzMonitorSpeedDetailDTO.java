/*
 * One speeding alarm event for a vehicle, with its start and end time and address, its maximum
 * speed, and its duration in seconds and as text.
 */
package com.zw.xz.dto.report.speed;

import com.zw.xz.dto.report.XzMonitorInfoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 超速报警明细
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzMonitorSpeedDetailDTO extends XzMonitorInfoDTO {
    /**
     * 时长(秒)
     */
    private Long duration;

    private String durationStr;

    private String startTime;

    private String startAddress;

    private String endTime;

    private String endAddress;

    /**
     * Held as a String, not a number, so sorting or arithmetic on it needs parsing first.
     */
    private String maxSpeed;
}
