/*
 * Updates a directive's status when a terminal replies, matching by monitor and serial number, by
 * delegating to ParameterDao.
 */
package com.zw.platform.service.systems.impl;

import com.zw.platform.repository.modules.ParameterDao;
import com.zw.platform.service.systems.ParameterService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ParameterServiceImpl implements ParameterService {
    @Autowired
    private ParameterDao parameterDao;

    @Override
    public void updateStatusByMsgSN(Integer msgSN, String monitorId, Integer status) {
        parameterDao.updateStatusByMsgSN(msgSN, monitorId, status);
    }
}
