/*
 * Describes one organisation's daily report: the day as yyyyMMdd, an email flag and the file
 * links.
 */
package com.zw.xz.dto.report.org;

import lombok.Data;

/**
 * 企业日报
 */
@Data
public class XzOrgReportDailyDTO {
    private String orgId;

    private String orgName;

    /**
     * yyyyMMdd
     */
    private String day;

    /**
     * Also used as a filter by XzOrgReportDailyQuery.
     */
    private Integer emailSendFlag;

    /**
     * 报表文件地址
     */
    private String wordFileUrl;

    private String excelFileUrl;
}
