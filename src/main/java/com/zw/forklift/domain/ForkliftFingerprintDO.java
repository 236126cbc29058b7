/*
 * Lombok data class that holds one driver's fingerprint number and fingerprint data.
 */
package com.zw.forklift.domain;

import lombok.Data;

/**
 * 驾驶员指纹
 */
@Data
public class ForkliftFingerprintDO {
    private Long driverId;

    /**
     * 指纹编号
     */
    private Integer fingerprintId;

    /**
     * 指纹数据
     */
    private String fingerprintData;
}
