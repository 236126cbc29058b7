/*
 * Describes one organisation's weekly report, grouped by a yyyyMM month with a week range string.
 */
package com.zw.xz.dto.report.org;

import lombok.Data;

/**
 * 企业周报
 */
@Data
public class XzOrgReportWeeklyDTO {
    private String orgId;

    private String orgName;

    /**
     * yyyyMM
     */
    private String month;

    /**
     * 周的起止日期
     */
    private String week;

    /**
     * 报表文件地址
     */
    private String wordFileUrl;

    private String excelFileUrl;
}
