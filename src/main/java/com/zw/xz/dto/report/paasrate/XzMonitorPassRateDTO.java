/*
 * Carries one vehicle's GPS record counts and its pass rate in percent as a Double, along with the
 * shared vehicle fields.
 */
package com.zw.xz.dto.report.paasrate;

import com.zw.xz.dto.report.XzMonitorInfoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆数据合格率
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzMonitorPassRateDTO extends XzMonitorInfoDTO {
    private String monitorId;

    /**
     * 数据条数
     */
    private Integer totalNum;

    /**
     * 合格条数
     */
    private Integer passNum;

    /**
     * 合格率(%)
     */
    private Double passRate;
}
