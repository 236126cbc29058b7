/*
 * A fingerprint record extended with the binding id, monitor id, driver name and identity number.
 * Lombok's equals and hashCode include the inherited fingerprint fields.
 */
package com.zw.forklift.domain;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 驾驶员与车辆的绑定及驾驶员的指纹
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ForkliftDriverMonitorFpDO extends ForkliftFingerprintDO {
    /**
     * 绑定id
     */
    private Long id;

    private String monitorId;

    private String name;

    private String identityCard;
}
