package com.zw.xz.service.report.trackcomplete;

import com.github.pagehelper.Page;
import com.zw.common.domain.PassCloudResultBean;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.xz.dto.report.trackcomplete.XzOrgTrackCompleteDTO;
import com.zw.xz.dto.report.trackcomplete.query.XzTrackCompleteDetailQuery;
import com.zw.xz.dto.report.trackcomplete.query.XzTrackCompleteMonitorQuery;
import com.zw.xz.dto.report.trackcomplete.query.XzTrackCompleteOrgQuery;

/**
 * Track completeness reports at three levels: organization, monitor, and per-monitor detail. Each
 * list method has a matching export method that returns offline export conditions instead of rows.
 */
public interface XzTrackCompleteReportService {
    /**
     * 获取组织完整度报表
     * @param query 组织完整度报表查询类
     * @return 组织完整度报表结构体
     * @throws Exception 组织完整度报表查询异常
     */
    Page<XzOrgTrackCompleteDTO> listOrgReport(XzTrackCompleteOrgQuery query) throws Exception;

    /**
     * 导出组织完整度报表
     * @param query 组织完整度报表查询类
     * @return 组织完整度导出信息
     */
    OfflineExportInfo exportOrgReport(XzTrackCompleteOrgQuery query);

    /**
     * 获取车辆完整度报表
     * @param query 车辆完整度报表查询类
     * @return 车辆完整度报表结构体
     */
    PassCloudResultBean listMonitorReport(XzTrackCompleteMonitorQuery query);

    /**
     * 导出车辆完整度报表
     * @param query 车辆完整度报表查询类
     * @return 车辆完整度报表导出信息
     */
    OfflineExportInfo exportMonitorReport(XzTrackCompleteMonitorQuery query);

    /**
     * 获取车辆完整度明细报表
     * @param query 车辆完整度明细报表查询类
     * @return 车辆完整度明细结构体
     */
    PassCloudResultBean listMonitorDetail(XzTrackCompleteDetailQuery query);

    /**
     * 获取车辆完整度明细导出信息
     * @param query 车辆完整度明细报表查询类
     * @return 车辆完整度明细导出信息结构体
     */
    OfflineExportInfo exportMonitorDetail(XzTrackCompleteDetailQuery query);
}
