/*
 * MyBatis mapper for fences and their polygon shapes. A polygon is stored as a shape row plus
 * ordered point rows, and a fence row refers to the shape.
 */
package com.zw.platform.repository.modules;

import com.zw.platform.domain.functionconfig.FenceInfo;
import com.zw.platform.domain.functionconfig.Polygon;
import com.zw.platform.domain.functionconfig.form.PolygonForm;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 围栏及其区域
 */
public interface FenceDao {
    FenceInfo getFenceInfoById(String id);

    /**
     * Looks up the fence whose shape is the given shape id.
     */
    FenceInfo getFenceInfoByShape(String shape);

    /**
     * 组织的和不属于任何组织的该形状围栏 {id, name}
     */
    List<Map<String, Object>> findFenceByType(@Param("type") String type, @Param("orgIds") Collection<String> orgIds);

    /**
     * 多边形的顶点，按顺序
     */
    List<Polygon> getPolygonPoints(String polygonId);

    void addPolygon(PolygonForm form);

    /**
     * Inserts all the points of a polygon in one batch call.
     */
    void addPolygonPoints(@Param("points") List<Polygon> points);

    void addFenceInfo(FenceInfo fenceInfo);
}
