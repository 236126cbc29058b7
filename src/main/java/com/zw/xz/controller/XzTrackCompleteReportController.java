/*
 * Exposes POST endpoints for the track completeness report at three levels: organisation, vehicle,
 * and per-vehicle discontinuity detail, each with a listing and an export. Every handler binds its
 * query object, hands the work to the report service, and passes the result to a
 * ControllerTemplate helper with a fixed error message. Listings wrap the service call in a lambda
 * so the template decides when to run it. Exports call the service first and give its result to
 * the template together with the offline export service.
 */
package com.zw.xz.controller;

import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.platform.service.offlineExport.OfflineExportService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.xz.dto.report.trackcomplete.query.XzTrackCompleteDetailQuery;
import com.zw.xz.dto.report.trackcomplete.query.XzTrackCompleteMonitorQuery;
import com.zw.xz.dto.report.trackcomplete.query.XzTrackCompleteOrgQuery;
import com.zw.xz.service.report.trackcomplete.XzTrackCompleteReportService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description：西藏-轨迹完整率 controller
 */
@RestController
@RequestMapping("/xz/report/trackCompleteRate")
public class XzTrackCompleteReportController {

    /**
     * Source of every listing and export payload returned by the handlers below.
     */
    @Autowired
    private XzTrackCompleteReportService trackCompleteService;
    /**
     * Only the export handlers hand this to the template; the listings never touch it.
     */
    @Autowired
    private OfflineExportService exportService;

    @RequestMapping(value = "/org", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getOrgReport(XzTrackCompleteOrgQuery query) {
        // Unlike the vehicle-level listings, this one also passes the query itself to the template
        // alongside the deferred service call.
        return ControllerTemplate.getPageGridBean(() ->
                        trackCompleteService.listOrgReport(query),
                query,
                "西藏-企业轨迹完整率报表查询出错");
    }

    @RequestMapping(value = "/org/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportOrgReport(XzTrackCompleteOrgQuery query) {
        // The service export runs before the template is entered, so an exception from it leaves
        // this method directly instead of passing through the template.
        return ControllerTemplate.addExportOffline(exportService,
                trackCompleteService.exportOrgReport(query),
                "西藏-企业轨迹完整率报表导出失败");
    }

    @RequestMapping(value = "/monitor", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getMonitorReport(XzTrackCompleteMonitorQuery query) {
        return ControllerTemplate.getPassPageBean(() ->
                        trackCompleteService.listMonitorReport(query),
                "西藏-车辆轨迹完整率报表查询出错");
    }

    @RequestMapping(value = "/monitor/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportMonitorReport(XzTrackCompleteMonitorQuery query) {
        return ControllerTemplate.addExportOffline(exportService,
                trackCompleteService.exportMonitorReport(query),
                "西藏-车辆轨迹完整率报表导出失败");
    }

    @RequestMapping(value = "/monitor/detail", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getMonitorDetail(XzTrackCompleteDetailQuery query) {
        return ControllerTemplate.getPassPageBean(() ->
                        trackCompleteService.listMonitorDetail(query),
                "西藏-车辆轨迹不连续明细查询出错");
    }

    @RequestMapping(value = "/monitor/detail/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportMonitorDetail(XzTrackCompleteDetailQuery query) {
        return ControllerTemplate.addExportOffline(exportService,
                trackCompleteService.exportMonitorDetail(query),
                "西藏-车辆轨迹不连续明细导出失败");
    }
}
