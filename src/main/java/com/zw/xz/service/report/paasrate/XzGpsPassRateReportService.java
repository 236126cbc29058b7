package com.zw.xz.service.report.paasrate;

import com.zw.common.domain.PassCloudResultBean;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.xz.dto.report.paasrate.query.XzMonitorGpsFailedDetailQuery;
import com.zw.xz.dto.report.paasrate.query.XzMonitorGpsPassRateQuery;
import com.zw.xz.dto.report.paasrate.query.XzOrgGpsPassRateQuery;

/**
 * 西藏-GPS数据合格率报表
 */
public interface XzGpsPassRateReportService {
    /**
     * 企业数据合格率
     */
    PassCloudResultBean listOrgStatisticReport(XzOrgGpsPassRateQuery query);

    /**
     * 导出企业数据合格率
     */
    OfflineExportInfo exportOrgStatisticReport(XzOrgGpsPassRateQuery query);

    /**
     * 车辆数据合格率
     */
    PassCloudResultBean listMonitorStatisticReport(XzMonitorGpsPassRateQuery query);

    /**
     * 导出车辆数据合格率
     */
    OfflineExportInfo exportMonitorStatisticReport(XzMonitorGpsPassRateQuery query);

    /**
     * 车辆不合格数据明细
     */
    PassCloudResultBean listMonitorFailedDetail(XzMonitorGpsFailedDetailQuery query);

    /**
     * 导出车辆不合格数据明细
     */
    OfflineExportInfo exportMonitorFailedDetail(XzMonitorGpsFailedDetailQuery query);
}
