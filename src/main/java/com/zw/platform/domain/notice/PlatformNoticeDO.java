/*
 * Platform notice row; every new instance gets a random UUID id at construction, so callers need
 * not set one.
 */
package com.zw.platform.domain.notice;

import java.time.LocalDateTime;
import java.util.UUID;

import lombok.Data;

/**
 * 平台公告
 */
@Data
public class PlatformNoticeDO {
    private String id = UUID.randomUUID().toString();

    /**
     * 发布公告的用户所属组织
     */
    private String orgId;

    private String title;

    private String content;

    private LocalDateTime expiredTime;

    /**
     * 公告范围：0 全区，1 本组织及子组织
     */
    private Integer type;

    /**
     * 关联组织id，逗号分隔
     */
    private String informOrgId;

    /**
     * Creation and last-update audit fields, each a time and a username.
     */
    private LocalDateTime createDataTime;

    private String createDataUsername;

    private LocalDateTime updateDataTime;

    private String updateDataUsername;
}
