/*
 * Converts platform polygon points into the vertex items sent to terminals, keeping latitude and
 * longitude apart by the fixed order of getCoordinators.
 */
package com.zw.ws.common;

import com.zw.platform.domain.functionconfig.Polygon;
import com.zw.ws.entity.t808.location.defence.PolygonNodeItem;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 平台区域数据 -> 下发终端的区域数据
 */
public class EntitiesMappingHelper {
    /**
     * @return {纬度, 经度}
     */
    public static double[] getCoordinators(Double latitude, Double longitude) {
        // Unboxing throws NullPointerException if either coordinate is null; index 0 is latitude,
        // index 1 longitude.
        return new double[] {latitude, longitude};
    }

    public static List<PolygonNodeItem> mappingPolygons(List<Polygon> polygons) {
        // One vertex per point in input order, so the first platform point stays the first vertex.
        return polygons.stream().map(point -> {
            double[] location = getCoordinators(point.getLatitude(), point.getLongitude());
            PolygonNodeItem item = new PolygonNodeItem();
            item.setLatitude(location[0]);
            item.setLongitude(location[1]);
            return item;
        }).collect(Collectors.toList());
    }
}
