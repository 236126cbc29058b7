/*
 * Looks up the work area stored for a forklift monitor and returns the fence detail for that
 * area's id, or null when the monitor has no work-area record, so callers must handle a null
 * result.
 */
package com.zw.app.service.forklift.impl;

import com.alibaba.fastjson.JSONObject;
import com.zw.app.service.forklift.AppForkliftWorkAreaService;
import com.zw.forklift_1.domain.ForkliftWorkAreaDO;
import com.zw.forklift_1.repository.ForkliftWorkAreaDao;
import com.zw.platform.service.functionconfig.FenceService;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppForkliftWorkAreaServiceImpl implements AppForkliftWorkAreaService {

    @Autowired
    private ForkliftWorkAreaDao forkliftWorkAreaDao;
    @Autowired
    private FenceService fenceService;

    @Override
    public JSONObject getForkliftWorkArea(String monitorId) {
        ForkliftWorkAreaDO forkliftWorkArea = forkliftWorkAreaDao.getWorkAreaByMonitorId(monitorId);
        if (Objects.isNull(forkliftWorkArea)) {
            return null;
        }
        // Only the area id links the two lookups; the fence detail JSON from FenceService is
        // returned unchanged.
        return fenceService.getFenceDetail(forkliftWorkArea.getAreaId());
    }
}
