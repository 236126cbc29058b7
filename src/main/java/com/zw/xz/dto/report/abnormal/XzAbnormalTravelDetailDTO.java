/*
 * Carries one early-morning movement episode with its start and end, duration and mileage.
 */
package com.zw.xz.dto.report.abnormal;

import com.zw.xz.dto.report.XzMonitorInfoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 凌晨2-5点异动明细
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzAbnormalTravelDetailDTO extends XzMonitorInfoDTO {
    private String alarmStartTime;

    private String alarmEndTime;

    /**
     * 时长(秒)
     */
    private Long duration;

    /**
     * Display form of duration. Note that duration here is a Long, while the statistic row uses an
     * Integer.
     */
    private String durationStr;

    /**
     * 里程(km)
     */
    private String mile;
}
