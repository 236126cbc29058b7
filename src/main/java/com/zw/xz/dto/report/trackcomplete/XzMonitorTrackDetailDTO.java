/*
 * One span in which a vehicle's track was discontinuous, with its start and end time as strings
 * plus the vehicle fields of XzMonitorInfoDTO.
 */
package com.zw.xz.dto.report.trackcomplete;

import com.zw.xz.dto.report.XzMonitorInfoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆轨迹不连续明细
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzMonitorTrackDetailDTO extends XzMonitorInfoDTO {
    /**
     * 不连续的开始、结束时间
     */
    private String startTime;

    private String endTime;
}
