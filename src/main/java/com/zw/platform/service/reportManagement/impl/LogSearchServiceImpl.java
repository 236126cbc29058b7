package com.zw.platform.service.reportManagement.impl;

import com.zw.common.SystemHelper;
import com.zw.platform.repository.modules.log.LogSearchDao;
import com.zw.platform.service.reportManagement.LogSearchService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.UUID;

@Service
public class LogSearchServiceImpl implements LogSearchService {
    @Autowired
    private LogSearchDao logSearchDao;

    @Override
    public void addLog(String ipAddress, String message, String logSource, String module, String brand) {
        logSearchDao.addLog(UUID.randomUUID().toString(), ipAddress, SystemHelper.getCurrentUsername(), message,
            logSource, module, brand);
    }
}
