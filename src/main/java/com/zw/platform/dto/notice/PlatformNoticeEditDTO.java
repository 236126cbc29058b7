/*
 * Edit form for a notice: the fields of the add form plus the id of the notice to change.
 */
package com.zw.platform.dto.notice;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 修改平台公告
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PlatformNoticeEditDTO extends PlatformNoticeAddDTO {
    private String id;
}
