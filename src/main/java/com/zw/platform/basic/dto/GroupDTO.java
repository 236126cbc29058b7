/*
 * Group with its organization and monitor count.
 */
package com.zw.platform.basic.dto;

import lombok.Data;

/**
 * 分组
 */
@Data
public class GroupDTO {
    private String id;

    private String name;

    private String orgId;

    private Integer monitorCount;
}
