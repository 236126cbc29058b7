/*
 * Spring component that hands out the vehicle service, the only monitor service it holds.
 */
package com.zw.platform.basic.service.impl;

import com.zw.platform.basic.service.VehicleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 按监控对象类型取对应的服务
 */
@Component
public class MonitorFactory {
    @Autowired
    private VehicleService vehicleService;

    public VehicleService getVehicleService() {
        return vehicleService;
    }
}
