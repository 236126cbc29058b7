/*
 * Describes one organisation's monthly report: the month as yyyyMM, an email flag and the file
 * links.
 */
package com.zw.xz.dto.report.org;

import lombok.Data;

/**
 * 企业月报
 */
@Data
public class XzOrgReportMonthlyDTO {
    private String orgId;

    private String orgName;

    /**
     * yyyyMM
     */
    private String month;

    private Integer emailSendFlag;

    /**
     * 报表文件地址
     */
    private String wordFileUrl;

    private String excelFileUrl;
}
