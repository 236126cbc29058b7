/*
 * Filters daily reports by organisations, email flag and the inherited date range.
 */
package com.zw.xz.dto.report.org.query;

import com.zw.common.domain.BaseDateQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企业日报查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzOrgReportDailyQuery extends BaseDateQueryBean {
    private Set<String> orgIds;

    /**
     * 邮件是否已发送
     */
    private Integer emailSendFlag;
}
