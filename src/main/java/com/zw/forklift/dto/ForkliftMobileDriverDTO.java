/*
 * A mobile list row: driver and organization, plus the vehicle where the fingerprint was enrolled.
 * The identity number holds the masked form.
 */
package com.zw.forklift.dto;

import lombok.Data;

/**
 * 移动端驾驶员列表
 */
@Data
public class ForkliftMobileDriverDTO {
    private Long key;

    private Long driverId;

    private String name;

    /**
     * 身份证号(脱敏)
     */
    private String identityCard;

    private String orgId;

    private String orgName;

    /**
     * 录入指纹的车辆
     */
    private String inputMonitorId;

    private String inputMonitorName;
}
