/*
 * Carries one vehicle's early-morning movement total. The duration is kept both in seconds and as
 * text.
 */
package com.zw.xz.dto.report.abnormal;

import com.zw.xz.dto.report.XzMonitorInfoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 凌晨2-5点异动统计
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzAbnormalTravelDTO extends XzMonitorInfoDTO {
    private String monitorId;

    /**
     * 异动时长(秒)
     */
    private Integer duration;

    /**
     * Display text for duration, while duration itself keeps the raw seconds.
     */
    private String durationStr;
}
