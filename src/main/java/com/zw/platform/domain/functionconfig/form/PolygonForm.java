/*
 * New polygon input whose vertices arrive as three parallel text lists.
 */
package com.zw.platform.domain.functionconfig.form;

import com.zw.common.domain.BaseFormBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 新增多边形区域：顶点的顺序、经度、纬度各为逗号分隔的列表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PolygonForm extends BaseFormBean {
    private String name;

    /**
     * 区域分类，如 普通区域
     */
    private String type;

    /**
     * The entries at the same position in pointSeq, longitudes and latitudes describe one vertex.
     */
    private String pointSeq;

    private String longitudes;

    private String latitudes;
}
