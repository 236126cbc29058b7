/*
 * Carries one vehicle's terminal failure count alongside the shared vehicle fields.
 */
package com.zw.xz.dto.report.devicefailure;

import com.zw.xz.dto.report.XzMonitorInfoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 终端故障统计
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzDeviceFailureDTO extends XzMonitorInfoDTO {
    private String monitorId;

    /**
     * 故障次数
     */
    private Integer failureNum;
}
