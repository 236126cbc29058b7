/*
 * Immutable Spring application event that carries a driver's name, identity number and the vehicle
 * the driver was bound to.
 */
package com.zw.forklift.dto.event;

import org.springframework.context.ApplicationEvent;

/**
 * 驾驶员绑定车辆(在车辆上录入指纹)
 */
public class ForkliftAddDriverEvent extends ApplicationEvent {
    private final String name;

    /**
     * 身份证号
     */
    private final String identityCard;

    /**
     * 车辆id
     */
    private final String monitorId;

    public ForkliftAddDriverEvent(Object source, String name, String identityCard, String monitorId) {
        // ApplicationEvent rejects a null source with IllegalArgumentException, so publishers must
        // pass themselves or another non-null object.
        super(source);
        this.name = name;
        this.identityCard = identityCard;
        this.monitorId = monitorId;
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
}
