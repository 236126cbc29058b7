/*
 * Returns a monitor's map icon by delegating directly to MonitorDao, with no caching or default
 * value in between.
 */
package com.zw.platform.basic.service.impl;

import com.zw.platform.basic.repository.MonitorDao;
import com.zw.platform.basic.service.MonitorIconService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MonitorIconServiceImpl implements MonitorIconService {
    @Autowired
    private MonitorDao monitorDao;

    @Override
    public String getMonitorIcon(String monitorId) {
        return monitorDao.getMonitorIcon(monitorId);
    }
}
