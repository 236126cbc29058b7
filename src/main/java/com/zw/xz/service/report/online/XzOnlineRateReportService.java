package com.zw.xz.service.report.online;

import com.github.pagehelper.Page;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.xz.dto.report.online.XzMonitorOfflineDetailDTO;
import com.zw.xz.dto.report.online.XzOrgOnlineRateDTO;
import com.zw.xz.dto.report.online.query.XzOrgMonitorOfflineDetailQuery;
import com.zw.xz.dto.report.online.query.XzOrgMonitorOnlineRateQuery;

/**
 * 西藏-车辆上线率报表
 */
public interface XzOnlineRateReportService {
    /**
     * 企业车辆上线率统计
     */
    Page<XzOrgOnlineRateDTO> listOrgOnlineRateStatistic(XzOrgMonitorOnlineRateQuery query);

    /**
     * 导出企业车辆上线率统计(离线导出任务)
     */
    OfflineExportInfo exportOrgOnlineRateStatistic(XzOrgMonitorOnlineRateQuery query);

    /**
     * 企业下的离线车辆明细
     */
    Page<XzMonitorOfflineDetailDTO> listMonitorOfflineDetail(XzOrgMonitorOfflineDetailQuery query);

    /**
     * 导出离线车辆明细(本地生成文件)
     */
    OfflineExportInfo exportMonitorOfflineDetail(XzOrgMonitorOfflineDetailQuery query);
}
