/*
 * A Spring application event announcing that a driver was bound to a set of vehicles. It carries
 * the driver id and the vehicle ids for listeners.
 */
package com.zw.forklift.dto.event;

import java.util.Set;

import org.springframework.context.ApplicationEvent;

public class ForkliftBindDriverEvent extends ApplicationEvent {
    /**
     * 车辆id
     */
    private final Set<String> monitorId;

    /**
     * 驾驶员id
     */
    private final Long driverId;

    /**
     * The set is stored as passed in, without a copy, so any later change the publisher makes to
     * it is seen by listeners.
     */
    public ForkliftBindDriverEvent(Object source, Set<String> monitorId, Long driverId) {
        super(source);
        this.monitorId = monitorId;
        this.driverId = driverId;
    }

    public Set<String> getMonitorId() {
        return monitorId;
    }

    public Long getDriverId() {
        return driverId;
    }
}
