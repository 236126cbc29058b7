package com.zw.xz.service.report.fatigue;

import com.zw.common.domain.PassCloudResultBean;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.xz.dto.report.fatigue.query.XzMonitorFatigueDetailQuery;
import com.zw.xz.dto.report.fatigue.query.XzMonitorFatigueQuery;

/**
 * 西藏-疲劳驾驶报警报表
 */
public interface XzFatigueReportService {
    /**
     * 车辆疲劳驾驶报警统计
     */
    PassCloudResultBean listMonitorReport(XzMonitorFatigueQuery query);

    /**
     * 导出车辆疲劳驾驶报警统计
     */
    OfflineExportInfo exportMonitorReport(XzMonitorFatigueQuery query);

    /**
     * 车辆疲劳驾驶报警明细
     */
    PassCloudResultBean listMonitorDetail(XzMonitorFatigueDetailQuery query);

    /**
     * 导出车辆疲劳驾驶报警明细
     */
    OfflineExportInfo exportMonitorDetail(XzMonitorFatigueDetailQuery query);
}
