/*
 * Carries one monitor's id, name, aliases, plate colour and SIM card number as plain strings, each
 * with a getter and setter and no other logic. Fields start null and are stored exactly as set,
 * with no validation, trimming or conversion, so callers must expect null from every getter.
 */
package com.zw.app.domain.monitor;

/**
 * APP-监控对象列表-简化版
 */
public class AppMonitorListEntity {

    private String monitorId;

    private String monitorName;

    private String aliases;

    private String plateColor;

    private String simCardNumber;

    public String getMonitorId() {
        return monitorId;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public String getAliases() {
        return aliases;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public String getSimCardNumber() {
        return simCardNumber;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }

    public void setAliases(String aliases) {
        this.aliases = aliases;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public void setSimCardNumber(String simCardNumber) {
        this.simCardNumber = simCardNumber;
    }
}
