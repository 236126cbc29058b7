/*
 * Describes one area's monthly report. The area is a division code and the month is yyyyMM, with
 * links to the word and excel files.
 */
package com.zw.xz.dto.report.area;

import lombok.Data;

/**
 * 区域统计月报
 */
@Data
public class XzAreaReportDTO {
    /**
     * 行政区划代码
     */
    private String area;

    private String areaName;

    /**
     * yyyyMM
     */
    private String month;

    /**
     * 报表文件地址
     */
    private String wordFileUrl;

    /**
     * Excel counterpart of wordFileUrl.
     */
    private String excelFileUrl;
}
