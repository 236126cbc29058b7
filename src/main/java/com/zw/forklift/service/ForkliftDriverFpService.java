/*
 * Service for reading and deleting a driver's fingerprint, looked up by driver id.
 */
package com.zw.forklift.service;

import com.zw.forklift.domain.ForkliftFingerprintDO;

/**
 * 驾驶员指纹
 */
public interface ForkliftDriverFpService {
    /**
     * @return 无指纹时返回 null
     */
    ForkliftFingerprintDO getDriverFingerprint(Long driverId);

    void deleteFingerprintData(Long driverId);
}
