package com.zw.xz.service.report.devicefailure;

import com.zw.common.domain.PassCloudResultBean;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.xz.dto.report.devicefailure.query.XzDeviceFailureDetailQuery;
import com.zw.xz.dto.report.devicefailure.query.XzDeviceFailureQuery;

/**
 * 西藏-终端故障报表
 */
public interface XzDeviceFailureReportService {
    /**
     * 终端故障统计
     */
    PassCloudResultBean listMonitorStatistic(XzDeviceFailureQuery query);

    /**
     * 导出终端故障统计
     */
    OfflineExportInfo exportMonitorStatistic(XzDeviceFailureQuery query);

    /**
     * 终端故障明细
     */
    PassCloudResultBean listMonitorDetail(XzDeviceFailureDetailQuery query);

    /**
     * 导出终端故障明细
     */
    OfflineExportInfo exportMonitorDetail(XzDeviceFailureDetailQuery query);
}
