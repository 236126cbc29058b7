/*
 * One polygon vertex, filled by EntitiesMappingHelper from a platform point.
 */
package com.zw.ws.entity.t808.location.defence;

import lombok.Data;

/**
 * 多边形区域顶点
 */
@Data
public class PolygonNodeItem {
    private Double latitude;

    private Double longitude;
}
