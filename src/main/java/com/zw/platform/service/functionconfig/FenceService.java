/*
 * Read side of fences: lists fences of a shape type for organizations, fetches a fence by id or by
 * its shape, and builds a fence's detail for display.
 */
package com.zw.platform.service.functionconfig;

import com.alibaba.fastjson.JSONObject;
import com.zw.platform.domain.functionconfig.FenceInfo;

import java.util.List;
import java.util.Map;

/**
 * 围栏查询
 */
public interface FenceService {
    /**
     * @return 组织可见的该形状(zw_m_polygon 等)围栏 {id, name}
     */
    List<Map<String, Object>> findFenceByType(String type, List<String> orgIds);

    FenceInfo getFenceInfoById(String id);

    FenceInfo findFenceInfoById(String id);

    FenceInfo getFenceInfoByShape(String shapeId);

    /**
     * @return {fenceType, fenceData}：多边形的 fenceData 为按顺序的顶点；围栏不存在时为空
     */
    JSONObject getFenceDetail(String fenceInfoId);
}
