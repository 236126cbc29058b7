/*
 * Receives a forklift's basic details; ForkliftServiceFactory picks the implementation by vehicle
 * type.
 */
package com.zw.forklift.third.service;

import com.zw.forklift.third.dto.ForkliftDetailDTO;

/**
 * 叉车平台：接收叉车基础信息
 */
public interface ForkliftPlatformService {
    void sendDeviceExSync(ForkliftDetailDTO forkliftDetail);
}
