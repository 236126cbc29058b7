/*
 * Spring application event carrying one monitor id, set once in the constructor and exposed by a
 * Lombok getter.
 */
package com.zw.forklift_1.event;

import lombok.Getter;
import org.springframework.context.ApplicationEvent;

public class ForkliftUpdateEvent extends ApplicationEvent {

    @Getter
    private final String monitorId;
    public ForkliftUpdateEvent(Object source, String monitorId) {
        super(source);
        this.monitorId = monitorId;
    }
}
