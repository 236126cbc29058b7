/*
 * Carries one vehicle linked to a driver, as the vehicle's id and plate number, through plain
 * getters and setters.
 */
package com.zw.forklift.dto;

public class ForkliftAppDriverMonitorDTO {
    /**
     * 关联车辆ID
     */
    private String monitorId;

    /**
     * 关联车辆车牌号
     */
    private String monitorName;

    public String getMonitorId() {
        return this.monitorId;
    }

    public String getMonitorName() {
        return this.monitorName;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }
}
