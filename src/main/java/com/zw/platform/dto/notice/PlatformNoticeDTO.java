/*
 * A notice as shown to a user: title, content and creation time as text.
 */
package com.zw.platform.dto.notice;

import lombok.Data;

/**
 * 用户可见的平台公告
 */
@Data
public class PlatformNoticeDTO {
    private String title;

    private String content;

    private String createDataTime;
}
