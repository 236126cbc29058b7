/*
 * One work session of a driver on a forklift. Online and offline are second timestamps, and
 * duration is in seconds.
 */
package com.zw.forklift_1.dto.paas;

import lombok.Data;

/**
 * 数据平台的驾驶员作业明细：时间为秒级时间戳
 */
@Data
public class PaasForkliftDriverWorkDetailDTO {
    private String monitorId;

    private String monitorName;

    private Long onlineTime;

    private Long offlineTime;

    /**
     * 工作时长(秒)
     */
    private Long duration;
}
