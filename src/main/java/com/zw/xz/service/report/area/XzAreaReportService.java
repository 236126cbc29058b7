package com.zw.xz.service.report.area;

import com.github.pagehelper.Page;
import com.zw.xz.dto.report.area.XzAreaReportDTO;
import com.zw.xz.dto.report.area.query.XzAllAreaReportQuery;
import com.zw.xz.dto.report.area.query.XzAreaReportQuery;

/**
 * 西藏-区域统计月报
 */
public interface XzAreaReportService {
    /**
     * 全区月报
     */
    Page<XzAreaReportDTO> listAllAreaReport(XzAllAreaReportQuery query);

    /**
     * 地市月报
     */
    Page<XzAreaReportDTO> listAreaReport(XzAreaReportQuery query);
}
