/*
 * Holds the shared vehicle descriptor fields that the report row DTOs inherit.
 */
package com.zw.xz.dto.report;

import lombok.Data;

/**
 * 报表中的车辆信息：名称、车牌颜色、车辆类型、所属企业、行业和区域(按缓存填写)
 */
@Data
public class XzMonitorInfoDTO {
    private String monitorName;

    private String plateColor;

    private String vehicleType;

    private String orgName;

    /**
     * 所属行业
     */
    private String industry;

    /**
     * 所属区域
     */
    private String area;
}
