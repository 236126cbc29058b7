/*
 * Filters weekly reports by organisations and a yyyy-MM month, using paging without a date range.
 */
package com.zw.xz.dto.report.org.query;

import com.zw.common.domain.BaseQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企业周报查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzOrgReportWeeklyQuery extends BaseQueryBean {
    private Set<String> orgIds;

    /**
     * yyyy-MM
     */
    private String month;
}
