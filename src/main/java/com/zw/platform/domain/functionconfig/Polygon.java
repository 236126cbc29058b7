/*
 * One polygon vertex; the vertices of a polygon share polygonId and are ordered by sortOrder.
 */
package com.zw.platform.domain.functionconfig;

import lombok.Data;

/**
 * 多边形区域的一个顶点
 */
@Data
public class Polygon {
    private String polygonId;

    /**
     * 多边形名称
     */
    private String name;

    private Integer sortOrder;

    private Double longitude;

    private Double latitude;
}
