/*
 * Form data for unbinding a driver from a vehicle. The controller's unbind handler reads it as a
 * driver id and a vehicle id.
 */
package com.zw.forklift.dto.req;

public class ForkliftDriverUnbindDTO {
    private Long driverId;
    private String monitorId;

    public Long getDriverId() {
        return this.driverId;
    }

    public String getMonitorId() {
        return this.monitorId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }
}
