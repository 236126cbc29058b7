package com.zw.xz.service.report.org;

import com.zw.common.domain.PassCloudResultBean;
import com.zw.xz.dto.report.org.query.XzOrgReportDailyQuery;
import com.zw.xz.dto.report.org.query.XzOrgReportMonthlyQuery;
import com.zw.xz.dto.report.org.query.XzOrgReportWeeklyQuery;

/**
 * 西藏-企业日报、周报、月报
 */
public interface XzOrgReportService {
    /**
     * 企业日报
     */
    PassCloudResultBean getOrgDailyReport(XzOrgReportDailyQuery query) throws Exception;

    /**
     * 企业周报
     */
    PassCloudResultBean getOrgWeeklyReport(XzOrgReportWeeklyQuery query) throws Exception;

    /**
     * 企业月报
     */
    PassCloudResultBean getOrgMonthlyReport(XzOrgReportMonthlyQuery query) throws Exception;
}
