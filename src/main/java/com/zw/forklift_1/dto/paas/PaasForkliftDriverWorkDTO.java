/*
 * Per-driver work totals from the data platform: session count and duration in seconds.
 */
package com.zw.forklift_1.dto.paas;

import lombok.Data;

/**
 * 数据平台的驾驶员作业统计
 */
@Data
public class PaasForkliftDriverWorkDTO {
    private String driverId;

    private Integer workNum;

    /**
     * 工作时长(秒)
     */
    private Long workDuration;
}
