/*
 * Serves the over-speed alarm reports as POST endpoints under /xz/report/overSpeed: a per-vehicle
 * statistic and a per-alarm detail, each with a paged query and an export. Bound query objects
 * pass directly to XzSpeedAlarmReportService. ControllerTemplate turns the result into a
 * PageGridBean or JsonResultBean and pairs it with the matching error message. Export handlers
 * evaluate the service export before handing it to the template with OfflineExportService.
 */
package com.zw.xz.controller;

import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.platform.service.offlineExport.OfflineExportService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.xz.dto.report.speed.query.XzMonitorSpeedDetailQuery;
import com.zw.xz.dto.report.speed.query.XzMonitorSpeedQuery;
import com.zw.xz.service.report.speed.XzSpeedAlarmReportService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description：西藏-超速报警 controller
 */
@RestController
@RequestMapping("/xz/report/overSpeed")
public class XzSpeedAlarmReportController {

    /**
     * Provides the four report calls. Query calls run inside suppliers, and export calls run as
     * eager arguments.
     */
    @Autowired
    private XzSpeedAlarmReportService speedAlarmService;
    @Autowired
    private OfflineExportService exportService;

    @RequestMapping(value = "/statistic", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getStatistic(XzMonitorSpeedQuery query) {
        // The service call is deferred into getPassPageBean. The message that follows is for a
        // failed over-speed statistic query.
        return ControllerTemplate.getPassPageBean(() ->
                        speedAlarmService.listMonitorReport(query),
                "西藏-超速报警统计查询出错");
    }

    @RequestMapping(value = "/statistic/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportStatistic(XzMonitorSpeedQuery query) {
        // exportMonitorReport runs before addExportOffline, so its exceptions are raised outside
        // the template.
        return ControllerTemplate.addExportOffline(exportService,
                speedAlarmService.exportMonitorReport(query),
                "西藏-超速报警统计导出失败");
    }

    @RequestMapping(value = "/detail", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getDetail(XzMonitorSpeedDetailQuery query) {
        // The detail query holds one monitorId and the inherited date range.
        return ControllerTemplate.getPassPageBean(() ->
                        speedAlarmService.listMonitorDetail(query),
                "西藏-超速报警明细查询出错");
    }

    @RequestMapping(value = "/detail/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportDetail(XzMonitorSpeedDetailQuery query) {
        // The detail export is likewise computed before the template receives it.
        return ControllerTemplate.addExportOffline(exportService,
                speedAlarmService.exportMonitorDetail(query),
                "西藏-超速报警明细导出失败");
    }
}
