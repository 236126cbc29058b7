/*
 * A Spring application event about a driver's work on a vehicle. It names the vehicle id and the
 * driver's fingerprint number, plus a type code that lets listeners tell kinds of event apart.
 */
package com.zw.forklift.dto.event;

import org.springframework.context.ApplicationEvent;

public class ForkliftDriverWorkEvent extends ApplicationEvent {
    /**
     * 车辆id
     */
    private final String monitorId;

    /**
     * 驾驶员指纹编号
     */
    private final String number;

    /**
     * 事件类型
     */
    private final Integer type;

    /**
     * All three fields are final and set only here. type is a boxed Integer, so it may be null.
     */
    public ForkliftDriverWorkEvent(Object source, String monitorId, String number, Integer type) {
        super(source);
        this.monitorId = monitorId;
        this.number = number;
        this.type = type;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public String getNumber() {
        return number;
    }

    public Integer getType() {
        return type;
    }
}
