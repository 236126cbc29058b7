/*
 * One row of the per-vehicle speeding alarm statistics, adding an alarm count and a total duration
 * to the vehicle fields of XzMonitorInfoDTO.
 */
package com.zw.xz.dto.report.speed;

import com.zw.xz.dto.report.XzMonitorInfoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 超速报警统计
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzMonitorSpeedDTO extends XzMonitorInfoDTO {
    private String monitorId;

    /**
     * 报警次数
     */
    private Integer alarmNum;

    /**
     * 超速总时长(秒)
     */
    private Long duration;

    /**
     * Text form of duration; this class does not derive it, so whoever fills the row must set
     * both.
     */
    private String durationStr;
}
