/*
 * Filters monthly reports by organisations, a yyyy-MM month and the email flag. It has no date
 * range base.
 */
package com.zw.xz.dto.report.org.query;

import com.zw.common.domain.BaseQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企业月报查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzOrgReportMonthlyQuery extends BaseQueryBean {
    private Set<String> orgIds;

    /**
     * yyyy-MM
     */
    private String month;

    /**
     * 邮件是否已发送
     */
    private Integer emailSendFlag;
}
