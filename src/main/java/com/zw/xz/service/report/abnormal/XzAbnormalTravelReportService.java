package com.zw.xz.service.report.abnormal;

import com.zw.common.domain.PassCloudResultBean;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.xz.dto.report.abnormal.query.XzAbnormalTravelDetailQuery;
import com.zw.xz.dto.report.abnormal.query.XzAbnormalTravelReportQuery;

/**
 * 西藏-凌晨2-5点异动车辆报表
 */
public interface XzAbnormalTravelReportService {
    /**
     * 异动车辆统计
     */
    PassCloudResultBean listAbnormalTravelReport(XzAbnormalTravelReportQuery query);

    /**
     * 导出异动车辆统计
     */
    OfflineExportInfo exportAbnormalTravelReport(XzAbnormalTravelReportQuery query);

    /**
     * 车辆异动明细
     */
    PassCloudResultBean listAbnormalTravelDetail(XzAbnormalTravelDetailQuery query);

    /**
     * 导出车辆异动明细
     */
    OfflineExportInfo exportAbnormalTravelDetail(XzAbnormalTravelDetailQuery query);
}
