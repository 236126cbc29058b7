/*
 * One link between a group and a monitor object, with the monitor's name and type.
 */
package com.zw.platform.basic.dto;

import lombok.Data;

/**
 * 分组与监控对象的关系
 */
@Data
public class GroupMonitorDTO {
    private String groupId;

    private String monitorId;

    /**
     * 监控对象名称及类型
     */
    private String brand;

    private String monitorType;
}
