/*
 * Immutable Spring application event that names the vehicles whose terminals should have all
 * fingerprints removed.
 */
package com.zw.forklift.dto.event;

import java.util.Set;

import org.springframework.context.ApplicationEvent;

/**
 * 清空车辆终端上的全部指纹
 */
public class ForkliftCleanDeviceFpEvent extends ApplicationEvent {
    /**
     * 车辆id
     */
    private final Set<String> monitorIds;

    public ForkliftCleanDeviceFpEvent(Object source, Set<String> monitorIds) {
        super(source);
        // The set is stored as given and not copied, so later changes by the publisher are visible
        // to listeners.
        this.monitorIds = monitorIds;
    }

    public Set<String> getMonitorIds() {
        return monitorIds;
    }
}
