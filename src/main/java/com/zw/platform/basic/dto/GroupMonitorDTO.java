package com.zw.platform.basic.dto;

import lombok.Data;

/**
 * 分组与监控对象的关系
 */
@Data
public class GroupMonitorDTO {
    private String groupId;

    private String monitorId;
}
