/*
 * Binds a monitorId to an areaId with a platformAlarm setting and creation audit fields. Getters
 * and setters store values unchanged.
 */
package com.zw.forklift_1.domain;

import java.time.LocalDateTime;

public class ForkliftWorkAreaDO {

    /**
     * There is no id field of its own; the monitorId and areaId pair is the only identifying data
     * held.
     */
    private String monitorId;

    private String areaId;

    /**
     * Boxed Integer, so null stays distinct from 0; the class defines no allowed values.
     */
    private Integer platformAlarm;

    private LocalDateTime createDataTime;

    private String createDataUsername;

    public String getMonitorId() {
        return monitorId;
    }

    public String getAreaId() {
        return areaId;
    }

    public Integer getPlatformAlarm() {
        return platformAlarm;
    }

    public LocalDateTime getCreateDataTime() {
        return createDataTime;
    }

    public String getCreateDataUsername() {
        return createDataUsername;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setPlatformAlarm(Integer platformAlarm) {
        this.platformAlarm = platformAlarm;
    }

    public void setCreateDataTime(LocalDateTime createDataTime) {
        this.createDataTime = createDataTime;
    }

    public void setCreateDataUsername(String createDataUsername) {
        this.createDataUsername = createDataUsername;
    }
}
