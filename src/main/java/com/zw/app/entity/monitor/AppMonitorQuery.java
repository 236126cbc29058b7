/*
 * Mutable query bean for the app's vehicle search, holding a vehicle type name, monitor type, a
 * set of 808 protocol types, a simple query string and a vehicle type. Fields start as null, and
 * the setters store values without any checks.
 */
package com.zw.app.entity.monitor;

import java.util.Set;

/**
 * @Description APP车辆查询参数
 **/
public class AppMonitorQuery {
    /** 车辆类型名称 */
    private String vehicleTypeName;
    /** 监控对象类型 */
    private String monitorType;
    /** 808协议类型 */
    private Set<String> t808Protocols;
    /** 简单查询参数 */
    private String simpleQueryParam;
    /** 车辆类型 */
    private String vehicleType;

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public String getMonitorType() {
        return monitorType;
    }

    /**
     * Returns the stored set reference itself, so a caller that changes it also changes this
     * query's state.
     */
    public Set<String> getT808Protocols() {
        return t808Protocols;
    }

    public String getSimpleQueryParam() {
        return simpleQueryParam;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public void setMonitorType(String monitorType) {
        this.monitorType = monitorType;
    }

    public void setT808Protocols(Set<String> t808Protocols) {
        this.t808Protocols = t808Protocols;
    }

    public void setSimpleQueryParam(String simpleQueryParam) {
        this.simpleQueryParam = simpleQueryParam;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
