/*
 * One vehicle's track completeness row: its total, continuous and discontinuous mileage and the
 * completeness rate as a percentage, on top of XzMonitorInfoDTO.
 */
package com.zw.xz.dto.report.trackcomplete;

import com.zw.xz.dto.report.XzMonitorInfoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆轨迹完整率
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzMonitorTrackCompleteDTO extends XzMonitorInfoDTO {
    private String monitorId;

    /**
     * 总里程(km)
     */
    private Double totalMile;

    /**
     * Nothing in this class checks this value against totalMile.
     */
    private Double continuousMile;

    private Double discontinuousMile;

    /**
     * 轨迹完整率(%)
     */
    private Double completeRate;
}
