/*
 * Immutable Spring application event for a fingerprint enrolled on one vehicle. It carries the
 * driver's name and identity number, the vehicle id and the fingerprint number that the terminal
 * reported.
 */
package com.zw.forklift.dto.event;

import org.springframework.context.ApplicationEvent;

/**
 * 上报驾驶员指纹(录入指纹的车辆)
 */
public class ForkliftReqDriverFpEvent extends ApplicationEvent {
    private final String name;

    /**
     * 身份证号
     */
    private final String identityCard;

    /**
     * 录入指纹的车辆id
     */
    private final String monitorId;

    /**
     * 指纹编号
     */
    private final Integer fingerprintId;

    public ForkliftReqDriverFpEvent(Object source, String name, String identityCard, String monitorId,
        Integer fingerprintId) {
        // ApplicationEvent requires a non-null source and throws IllegalArgumentException
        // otherwise. The other fields may be null.
        super(source);
        this.name = name;
        this.identityCard = identityCard;
        this.monitorId = monitorId;
        this.fingerprintId = fingerprintId;
    }

    public String getName() {
        return name;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public Integer getFingerprintId() {
        return fingerprintId;
    }
}
