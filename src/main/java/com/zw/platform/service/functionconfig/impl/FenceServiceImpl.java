/*
 * Implements fence reads by passing straight through to FenceDao. Only getFenceDetail does more,
 * combining the fence row with a polygon's points.
 */
package com.zw.platform.service.functionconfig.impl;

import com.alibaba.fastjson.JSONObject;
import com.zw.platform.domain.functionconfig.FenceInfo;
import com.zw.platform.repository.modules.FenceDao;
import com.zw.platform.service.functionconfig.FenceService;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FenceServiceImpl implements FenceService {
    @Autowired
    private FenceDao fenceDao;

    @Override
    public List<Map<String, Object>> findFenceByType(String type, List<String> orgIds) {
        return fenceDao.findFenceByType(type, orgIds);
    }

    @Override
    public FenceInfo getFenceInfoById(String id) {
        return fenceDao.getFenceInfoById(id);
    }

    @Override
    public FenceInfo findFenceInfoById(String id) {
        // Runs the same lookup as getFenceInfoById.
        return fenceDao.getFenceInfoById(id);
    }

    @Override
    public FenceInfo getFenceInfoByShape(String shapeId) {
        return fenceDao.getFenceInfoByShape(shapeId);
    }

    @Override
    public JSONObject getFenceDetail(String fenceInfoId) {
        JSONObject detail = new JSONObject();
        FenceInfo fenceInfo = fenceDao.getFenceInfoById(fenceInfoId);
        if (Objects.isNull(fenceInfo)) {
            // An unknown id yields an empty object rather than null.
            return detail;
        }
        detail.put("fenceType", fenceInfo.getType());
        // Only polygons get fenceData; other shape types return just fenceType.
        if ("zw_m_polygon".equals(fenceInfo.getType())) {
            // The fence's shape field holds the polygon id whose points are loaded.
            detail.put("fenceData", fenceDao.getPolygonPoints(fenceInfo.getShape()));
        }
        return detail;
    }
}
