/*
 * Spring application event carrying one driver id, set once in the constructor and exposed by a
 * Lombok getter.
 */
package com.zw.forklift_1.event;

import lombok.Getter;
import org.springframework.context.ApplicationEvent;

public class ForkliftDriverUpdateEvent extends ApplicationEvent {

    @Getter
    private final String driverId;

    public ForkliftDriverUpdateEvent(Object source, String driverId) {
        super(source);
        this.driverId = driverId;
    }
}
