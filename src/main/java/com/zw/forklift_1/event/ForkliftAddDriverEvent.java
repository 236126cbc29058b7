/*
 * Spring application event carrying a monitor id and a set of driver ids, both fixed at
 * construction and read by listeners through Lombok-generated getters.
 */
package com.zw.forklift_1.event;

import java.util.Set;

import lombok.Getter;
import org.springframework.context.ApplicationEvent;

@Getter
public class ForkliftAddDriverEvent extends ApplicationEvent {
    private final String monitorId;
    private final Set<String> driverId;
    public ForkliftAddDriverEvent(Object source, String monitorId, Set<String> driverId) {
        super(source);
        this.monitorId = monitorId;
        this.driverId = driverId;
    }
}
