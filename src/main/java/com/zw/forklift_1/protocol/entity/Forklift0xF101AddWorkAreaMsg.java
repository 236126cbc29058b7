/*
 * Holds the fields of a device-reported add-work-area message, which fastjson fills from the
 * message body through these setters. ForkliftWorkAreaAddMsgHandle reads the area name and the
 * vertex list from it to build a polygon fence.
 */
package com.zw.forklift_1.protocol.entity;

import com.zw.ws.entity.t808.location.defence.PolygonNodeItem;

import java.util.List;

/**
 * @Description 新增工作区域
 */
public class Forklift0xF101AddWorkAreaMsg extends Forklift0x0F01Msg {

    /**
     * 区域属性
     */
    private Integer areaProperty;

    /**
     * 区域名称
     */
    private String areaName;

    /**
     * 点数量
     */
    private Integer pointNumber;

    /**
     * 点数据
     */
    private List<PolygonNodeItem> topItems;

    public Integer getAreaProperty() {
        return areaProperty;
    }

    public String getAreaName() {
        return areaName;
    }

    public Integer getPointNumber() {
        return pointNumber;
    }

    /**
     * The add handler drops the message when this list is null or empty, and it uses the list
     * order as the polygon's point sequence, so the first entry becomes vertex 0.
     */
    public List<PolygonNodeItem> getTopItems() {
        return topItems;
    }

    public void setAreaProperty(Integer areaProperty) {
        this.areaProperty = areaProperty;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setPointNumber(Integer pointNumber) {
        this.pointNumber = pointNumber;
    }

    public void setTopItems(List<PolygonNodeItem> topItems) {
        this.topItems = topItems;
    }
}
