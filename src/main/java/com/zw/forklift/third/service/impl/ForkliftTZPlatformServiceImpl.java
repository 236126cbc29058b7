/*
 * Lets the factory treat the smart platform client as a ForkliftPlatformService: each
 * sendDeviceExSync call goes unchanged to forkliftConfig, which wraps the DTO in a one-element
 * array and posts it.
 */
package com.zw.forklift.third.service.impl;

import com.zw.forklift.third.dto.ForkliftDetailDTO;
import com.zw.forklift.third.service.ForkliftPlatformService;
import com.zw.forklift.third_1.ForkliftTZSmartPlatform;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 天正智慧平台
 */
@Service
public class ForkliftTZPlatformServiceImpl implements ForkliftPlatformService {
    @Autowired
    private ForkliftTZSmartPlatform tzSmartPlatform;

    @Override
    public void sendDeviceExSync(ForkliftDetailDTO forkliftDetail) {
        tzSmartPlatform.forkliftConfig(forkliftDetail);
    }
}
