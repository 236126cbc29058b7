/*
 * Carries one terminal failure episode: its type, start time and end time.
 */
package com.zw.xz.dto.report.devicefailure;

import com.zw.xz.dto.report.XzMonitorInfoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 终端故障明细
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzDeviceFailureDetailDTO extends XzMonitorInfoDTO {
    /**
     * 故障类型
     */
    private String type;

    /**
     * Start and end are kept as strings.
     */
    private String startTime;

    private String endTime;
}
