/*
 * Creates a polygon fence in one transaction. It parses the comma-separated point lists from the
 * form, stores the polygon, its points and a fence row that refers to it, then writes an operation
 * log. Any exception rolls back all of these inserts.
 */
package com.zw.platform.service.functionconfig.impl;

import com.zw.common.SystemHelper;
import com.zw.common.domain.JsonResultBean;
import com.zw.platform.domain.functionconfig.FenceInfo;
import com.zw.platform.domain.functionconfig.Polygon;
import com.zw.platform.domain.functionconfig.form.PolygonForm;
import com.zw.platform.repository.modules.FenceDao;
import com.zw.platform.service.functionconfig.ManageFenceService;
import com.zw.platform.service.reportManagement.LogSearchService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ManageFenceServiceImpl implements ManageFenceService {
    @Autowired
    private FenceDao fenceDao;

    @Autowired
    private LogSearchService logSearchService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public JsonResultBean addPolygons(PolygonForm form, String ipAddress) {
        // The three lists are read by position, and point i takes element i of each. For example,
        // seq "1,2" with longitudes "116.1,116.2" and latitudes "39.1,39.2" gives two points. The
        // loop length comes from pointSeq, so the other two lists need at least as many entries.
        String[] sortOrders = form.getPointSeq().split(",");
        String[] longitudes = form.getLongitudes().split(",");
        String[] latitudes = form.getLatitudes().split(",");
        List<Polygon> points = new ArrayList<>();
        for (int i = 0; i < sortOrders.length; i++) {
            Polygon point = new Polygon();
            point.setPolygonId(form.getId());
            // A non-numeric entry throws NumberFormatException here, before anything is stored.
            point.setSortOrder(Integer.valueOf(sortOrders[i]));
            point.setLongitude(Double.valueOf(longitudes[i]));
            point.setLatitude(Double.valueOf(latitudes[i]));
            points.add(point);
        }
        // The polygon row is inserted before its points and before the fence that refer to its id.
        fenceDao.addPolygon(form);
        fenceDao.addPolygonPoints(points);
        FenceInfo fenceInfo = new FenceInfo();
        // The fence gets a new random id, and its shape is the form's polygon id, which is how
        // getFenceDetail later finds the points.
        fenceInfo.setId(UUID.randomUUID().toString());
        fenceInfo.setType("zw_m_polygon");
        fenceInfo.setShape(form.getId());
        fenceInfo.setFenceName(form.getName());
        fenceInfo.setCreateDataUsername(SystemHelper.getCurrentUsername());
        fenceDao.addFenceInfo(fenceInfo);
        // Logged with source 3 under the fence management module, with no monitor name or plate
        // color.
        logSearchService.addLog(ipAddress, "新增多边形：" + form.getName(), "3", "围栏管理", null, null);
        return new JsonResultBean(true);
    }
}
