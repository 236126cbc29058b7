/*
 * Resolves a vehicle type name to the platform service that receives that type's forklift details.
 * The map is fixed at construction with a single entry, so any other type finds no service.
 */
package com.zw.forklift.third.service;

import com.zw.forklift.third.service.impl.ForkliftTZPlatformServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 按车辆类型(名称)选择接收其叉车基础信息的平台
 */
@Component
public class ForkliftServiceFactory {
    private final Map<String, ForkliftPlatformService> services;

    public ForkliftServiceFactory(ForkliftTZPlatformServiceImpl tzPlatformService) {
        // singletonMap is immutable; supporting another vehicle type means changing this
        // constructor.
        services = Collections.singletonMap("叉车", tzPlatformService);
    }

    /**
     * 有平台接收的车辆类型
     */
    public List<String> getPlatformId() {
        return new ArrayList<>(services.keySet());
    }

    public ForkliftPlatformService getService(String vehicleType) {
        // Returns null for a type with no platform, so callers must check before calling
        // sendDeviceExSync.
        return services.get(vehicleType);
    }
}
