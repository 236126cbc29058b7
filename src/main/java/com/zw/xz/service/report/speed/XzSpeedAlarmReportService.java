package com.zw.xz.service.report.speed;

import com.zw.common.domain.PassCloudResultBean;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.xz.dto.report.speed.query.XzMonitorSpeedDetailQuery;
import com.zw.xz.dto.report.speed.query.XzMonitorSpeedQuery;

/**
 * 西藏-超速报警报表
 */
public interface XzSpeedAlarmReportService {
    /**
     * 车辆超速报警统计
     */
    PassCloudResultBean listMonitorReport(XzMonitorSpeedQuery query);

    /**
     * 导出车辆超速报警统计
     */
    OfflineExportInfo exportMonitorReport(XzMonitorSpeedQuery query);

    /**
     * 车辆超速报警明细
     */
    PassCloudResultBean listMonitorDetail(XzMonitorSpeedDetailQuery query);

    /**
     * 导出车辆超速报警明细
     */
    OfflineExportInfo exportMonitorDetail(XzMonitorSpeedDetailQuery query);
}
