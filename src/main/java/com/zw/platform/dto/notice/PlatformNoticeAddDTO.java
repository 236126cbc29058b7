/*
 * Form data for creating a platform notice: title, content, expiry time, scope and the
 * organizations the notice is linked to.
 */
package com.zw.platform.dto.notice;

import java.time.LocalDateTime;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 新增平台公告
 */
@Data
public class PlatformNoticeAddDTO {
    private String title;

    private String content;

    /**
     * Request text must match this pattern, a date followed by 24-hour hours, minutes and seconds.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime expiredTime;

    /**
     * 公告范围：0 全区，1 本组织及子组织
     */
    private Integer type;

    /**
     * 关联组织id，逗号分隔
     */
    private String informOrgId;
}
