/*
 * Serves the GPS data pass-rate reports as POST endpoints under /xz/report/gpsPaasRate at three
 * levels: per organisation, per vehicle, and the failed records of one vehicle. Each level has a
 * paged query and an export. Request parameters bind into a level-specific query object that goes
 * straight to XzGpsPassRateReportService. ControllerTemplate wraps the result and attaches that
 * operation's error message. Export handlers call the service's export method first, then hand its
 * result and OfflineExportService to the template.
 */
package com.zw.xz.controller;

import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.platform.service.offlineExport.OfflineExportService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.xz.dto.report.paasrate.query.XzMonitorGpsFailedDetailQuery;
import com.zw.xz.dto.report.paasrate.query.XzMonitorGpsPassRateQuery;
import com.zw.xz.dto.report.paasrate.query.XzOrgGpsPassRateQuery;
import com.zw.xz.service.report.paasrate.XzGpsPassRateReportService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description：西藏-GPS数据合格率 controller
 */
@RestController
@RequestMapping("/xz/report/gpsPaasRate")
public class XzGpsPassRateReportController {

    /**
     * Supplies every query and export result in this controller. Each handler uses it exactly once
     * per request.
     */
    @Autowired
    private XzGpsPassRateReportService passRateService;
    /**
     * Receives the export results through ControllerTemplate.addExportOffline in the three export
     * handlers only.
     */
    @Autowired
    private OfflineExportService exportService;

    @RequestMapping(value = "/org/statistic", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getOrgReport(XzOrgGpsPassRateQuery query) {
        // The organisation query is deferred in a supplier so it runs inside getPassPageBean. The
        // message that follows belongs to the organisation pass-rate query.
        return ControllerTemplate.getPassPageBean(() ->
                        passRateService.listOrgStatisticReport(query),
                "西藏-企业数据合格率报表查询出错");
    }

    @RequestMapping(value = "/org/statistic/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportOrgReport(XzOrgGpsPassRateQuery query) {
        // exportOrgStatisticReport is evaluated before addExportOffline starts, so any exception
        // it raises escapes before the template runs.
        return ControllerTemplate.addExportOffline(exportService,
                passRateService.exportOrgStatisticReport(query),
                "西藏-企业数据合格率报表导出失败");
    }

    @RequestMapping(value = "/monitor/statistic", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getMonitorReport(XzMonitorGpsPassRateQuery query) {
        // Returns per-vehicle rows with total, passed and rate figures. The query is deferred the
        // same way as the organisation level.
        return ControllerTemplate.getPassPageBean(() ->
                        passRateService.listMonitorStatisticReport(query),
                "西藏-车辆数据合格率报表查询出错");
    }

    @RequestMapping(value = "/monitor/statistic/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportMonitorReport(XzMonitorGpsPassRateQuery query) {
        // The vehicle-level export is computed eagerly here, just like the organisation export
        // above.
        return ControllerTemplate.addExportOffline(exportService,
                passRateService.exportMonitorStatisticReport(query),
                "西藏-车辆数据合格率报表导出失败");
    }

    @RequestMapping(value = "/monitor/failed/detail", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getMonitorFailedDetail(XzMonitorGpsFailedDetailQuery query) {
        // The query names one monitorId and a date range, so the page lists only that vehicle's
        // failed records.
        return ControllerTemplate.getPassPageBean(() ->
                        passRateService.listMonitorFailedDetail(query),
                "西藏-车辆不合格数据明细查询出错");
    }

    @RequestMapping(value = "/monitor/failed/detail/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportMonitorFailedDetail(XzMonitorGpsFailedDetailQuery query) {
        // exportMonitorFailedDetail runs before the template call, so only its result and the
        // failure message reach addExportOffline.
        return ControllerTemplate.addExportOffline(exportService,
                passRateService.exportMonitorFailedDetail(query),
                "西藏-车辆不合格数据明细导出失败");
    }
}
