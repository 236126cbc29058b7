/*
 * Track completeness for one enterprise: the organisation, its industry and city-level area, its
 * vehicle count, its mileage figures and the rate as a percentage.
 */
package com.zw.xz.dto.report.trackcomplete;

import lombok.Data;

/**
 * 企业轨迹完整率
 */
@Data
public class XzOrgTrackCompleteDTO {
    /**
     * Unlike the per-vehicle rows, this class extends nothing, so equals and hashCode use only the
     * fields declared here.
     */
    private String orgId;

    private String orgName;

    /**
     * 所属行业
     */
    private String industry;

    /**
     * 所属区域(地级市)
     */
    private String area;

    /**
     * 车辆数
     */
    private Integer monitorNum;

    /**
     * 总里程(km)
     */
    private Double totalMile;

    private Double continuousMile;

    private Double discontinuousMile;

    /**
     * 轨迹完整率(%)
     */
    private Double completeRate;
}
