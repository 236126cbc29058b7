/*
 * One row of the notice management list, with scope, linked organization ids and their names,
 * times as text, and the user who created it.
 */
package com.zw.platform.dto.notice;

import lombok.Data;

/**
 * 平台公告列表
 */
@Data
public class PlatformNoticeListDTO {
    private String id;

    private String title;

    private String content;

    private Integer type;

    private String informOrgId;

    private String informOrgNames;

    private String createDataTime;

    private String expiredTime;

    private String createDataUsername;
}
