/*
 * Fetches or deletes a driver's fingerprint record by passing the driver id straight to the
 * injected DAO, with no checks, caching or transformation in between.
 */
package com.zw.forklift.service.impl;

import com.zw.forklift.domain.ForkliftFingerprintDO;
import com.zw.forklift.repository.ForkliftDriverDao;
import com.zw.forklift.service.ForkliftDriverFpService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ForkliftDriverFpServiceImpl implements ForkliftDriverFpService {
    @Autowired
    private ForkliftDriverDao driverDao;

    @Override
    public ForkliftFingerprintDO getDriverFingerprint(Long driverId) {
        return driverDao.getFingerprint(driverId);
    }

    @Override
    public void deleteFingerprintData(Long driverId) {
        driverDao.deleteFingerprint(driverId);
    }
}
