/*
 * Serves the vehicle online-rate report: a paged organization statistic, a paged list of offline
 * vehicles, and an offline export for each. The paged queries go through
 * ControllerTemplate.getPageGridBean. The organization export passes the service's own export
 * descriptor to addExportOffline. The offline-detail export instead builds its descriptor here and
 * hands the export work to addLocalOfflineExport as a second lambda. Both exports are registered
 * through OfflineExportService and return a JsonResultBean rather than a file.
 */
package com.zw.xz.controller;

import com.zw.cb.domain.OffLineExportBusinessId;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.common.utils.DateUtil;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.platform.service.offlineExport.OfflineExportService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.xz.dto.report.online.query.XzOrgMonitorOfflineDetailQuery;
import com.zw.xz.dto.report.online.query.XzOrgMonitorOnlineRateQuery;
import com.zw.xz.service.report.online.XzOnlineRateReportService;

import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/xz/report/online/rate")
public class XzOnlineRateReportController {
    @Autowired
    private XzOnlineRateReportService onlineRateReportService;
    @Autowired
    private OfflineExportService exportService;

    /**
     * Bound from the POST form onto the online-rate query, which also carries the paging fields.
     */
    @RequestMapping(value = "/org/statistic", method = RequestMethod.POST)
    @ResponseBody
    private PageGridBean listOrgOnlineRate(XzOrgMonitorOnlineRateQuery queryParam) {
        return ControllerTemplate.getPageGridBean(() -> onlineRateReportService.listOrgOnlineRateStatistic(queryParam),
                queryParam, "西藏-车辆上线率统计报表查询出错");
    }

    @RequestMapping(value = "/org/statistic/export", method = RequestMethod.POST)
    @ResponseBody
    private JsonResultBean exportOrgOnlineRate(XzOrgMonitorOnlineRateQuery queryParam) {
        // exportOrgOnlineRateStatistic is called right away, before addExportOffline runs, and its
        // return value is what gets registered.
        return ControllerTemplate.addExportOffline(exportService,
                onlineRateReportService.exportOrgOnlineRateStatistic(queryParam),
                "西藏-车辆上线率统计报表导出失败");
    }

    @RequestMapping(value = "/monitor/offline/detail", method = RequestMethod.POST)
    @ResponseBody
    private PageGridBean listMonitorOfflineDetail(XzOrgMonitorOfflineDetailQuery queryParam) {
        // Same paging pattern as the organization statistic, but per vehicle offline.
        return ControllerTemplate.getPageGridBean(() -> onlineRateReportService.listMonitorOfflineDetail(queryParam),
                queryParam, "西藏-离线车辆明细查询出错");
    }

    @RequestMapping(value = "/monitor/offline/detail/export", method = RequestMethod.POST)
    @ResponseBody
    private JsonResultBean exportMonitorOfflineDetail(XzOrgMonitorOfflineDetailQuery queryParam) {
        // The first lambda describes the export task and the second one produces the data.
        return ControllerTemplate.addLocalOfflineExport(exportService, () -> {
            // Gives the module name and an xlsx file name for the task.
            OfflineExportInfo exportInfo = OfflineExportInfo.getInstance("车辆上线率统计",
                    OfflineExportInfo.getXlsxFileName("离线车辆明细"));
            // A TreeMap keeps the keys sorted (endDate, orgId, startDate), so the same query
            // always gives the same condition order.
            TreeMap<String, String> exportParam = new TreeMap<>();
            // Joins the selected organization ids with commas, so ids a and b become "a,b".
            exportParam.put("orgId", String.join(",", queryParam.getOrgId()));
            // yyyyMMdd writes the date as eight digits with no separators.
            exportParam.put("startDate", queryParam.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
            exportParam.put("endDate", queryParam.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
            // Records the conditions on the task, marked with the LOCAL_EXPORT business id.
            exportInfo.assembleCondition(exportParam, OffLineExportBusinessId.LOCAL_EXPORT);
            return exportInfo;
        }, () -> onlineRateReportService.exportMonitorOfflineDetail(queryParam), "西藏-离线车辆明细导出失败");
    }
}
