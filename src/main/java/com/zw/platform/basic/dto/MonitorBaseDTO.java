/*
 * Carries the basic identity of a monitored object: id, name, type code, alias, plate color,
 * owning organization and type name.
 */
package com.zw.platform.basic.dto;

import lombok.Data;

/**
 * 监控对象基础信息
 */
@Data
public class MonitorBaseDTO {
    private String id;

    private String name;

    /**
     * 监控对象类型：0 车，1 人，2 物
     */
    private String monitorType;

    private String alias;

    private Integer plateColor;

    private String orgId;

    private String orgName;

    /**
     * 监控对象的类型名称(车辆为车辆类型)
     */
    private String monitorTypeName;
}
