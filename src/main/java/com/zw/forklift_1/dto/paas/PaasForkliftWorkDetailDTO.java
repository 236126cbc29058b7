/*
 * One work session of a forklift, with its driver's identity. Online and offline are second
 * timestamps, and duration is in seconds.
 */
package com.zw.forklift_1.dto.paas;

import lombok.Data;

/**
 * 数据平台的车辆作业明细：时间为秒级时间戳
 */
@Data
public class PaasForkliftWorkDetailDTO {
    private String driverId;

    private String driverName;

    private String identityCard;

    private Long onlineTime;

    private Long offlineTime;

    /**
     * 工作时长(秒)
     */
    private Long duration;
}
