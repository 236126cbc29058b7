/*
 * Per-forklift work totals from the data platform: session count and duration in seconds.
 */
package com.zw.forklift_1.dto.paas;

import lombok.Data;

/**
 * 数据平台的车辆作业统计
 */
@Data
public class PaasForkliftWorkDTO {
    private String monitorId;

    private Integer workNum;

    /**
     * 工作时长(秒)
     */
    private Long workDuration;
}
