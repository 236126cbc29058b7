/*
 * Body of the set-polygon-area downlink for one area: its id and attributes, the vertices carried
 * in this packet against the area's total, the 2019 night speed limit and the name.
 */
package com.zw.ws.entity.t808.location.defence;

import com.zw.protocol.msg.t808.T808MsgBody;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 设置多边形区域(0x8604)
 */
@Data
public class T808Msg0x8604 implements T808MsgBody {
    private Integer areaId;

    /**
     * 区域属性
     */
    private Long areaParam;

    /**
     * 本包顶点数
     */
    private Integer topSum;

    /**
     * 区域总顶点数
     */
    private Integer packageVertexCount;

    /**
     * Starts empty rather than null; topSum is a separate field, not derived from this list's
     * size.
     */
    private List<PolygonNodeItem> topItems = new ArrayList<>();

    /**
     * 夜间最高速度(2019版)
     */
    private Integer nightMaxSpeed;

    private String polygonAreaName;

    /**
     * 2019 版协议增加的参数
     */
    public void initParam2019() {
        // Until this is called, nightMaxSpeed stays null.
        this.nightMaxSpeed = 0;
    }
}
