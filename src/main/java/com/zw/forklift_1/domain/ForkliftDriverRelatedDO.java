/*
 * Links a monitorId to a driverId under its own string id, with a creation time and a directiveId.
 * Getters and setters store values unchanged.
 */
package com.zw.forklift_1.domain;

import java.time.LocalDateTime;

public class ForkliftDriverRelatedDO {
    private String id;

    private String monitorId;

    private String driverId;

    private LocalDateTime createDataTime;

    /**
     * Plain string with no check; it may be null, since nothing in this class requires it.
     */
    private String directiveId;

    public String getId() {
        return id;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public String getDriverId() {
        return driverId;
    }

    public LocalDateTime getCreateDataTime() {
        return createDataTime;
    }

    public String getDirectiveId() {
        return directiveId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setCreateDataTime(LocalDateTime createDataTime) {
        this.createDataTime = createDataTime;
    }

    public void setDirectiveId(String directiveId) {
        this.directiveId = directiveId;
    }
}
