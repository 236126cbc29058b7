/*
 * Immutable Spring application event that asks for one driver's fingerprint to be removed from
 * several vehicles. It carries the driver's name, identity number and fingerprint number along
 * with the vehicle ids.
 */
package com.zw.forklift.dto.event;

import java.util.Set;

import org.springframework.context.ApplicationEvent;

/**
 * 删除车辆上驾驶员的指纹
 */
public class ForkliftDelFPEvent extends ApplicationEvent {
    private final String name;

    /**
     * 身份证号
     */
    private final String identityCard;

    /**
     * 指纹编号
     */
    private final Integer fingerprintId;

    /**
     * 车辆id
     */
    private final Set<String> monitorIds;

    public ForkliftDelFPEvent(Object source, String name, String identityCard, Integer fingerprintId,
        Set<String> monitorIds) {
        super(source);
        this.name = name;
        this.identityCard = identityCard;
        this.fingerprintId = fingerprintId;
        // The vehicle set is kept by reference, so the publisher should not change it after
        // publishing. A null source throws IllegalArgumentException.
        this.monitorIds = monitorIds;
    }

    public String getName() {
        return name;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public Integer getFingerprintId() {
        return fingerprintId;
    }

    public Set<String> getMonitorIds() {
        return monitorIds;
    }
}
