/*
 * Lombok data holder for a terminal table row.
 */
package com.zw.platform.basic.domain;

import java.util.UUID;

import lombok.Data;

/**
 * 终端
 */
@Data
public class DeviceDO {
    /**
     * Each new instance starts with a random UUID id, so callers need not assign one; setId
     * replaces it.
     */
    private String id = UUID.randomUUID().toString();

    private String deviceNumber;

    private String deviceName;

    private String deviceType;

    /**
     * 功能类型
     */
    private String functionalType;

    /**
     * 是否启用：0 否，1 是
     */
    private Integer isStart;

    private String orgId;

    private String createDataUsername;

    private String updateDataUsername;
}
