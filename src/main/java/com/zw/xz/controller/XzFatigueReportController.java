/*
 * Serves the fatigue-driving alarm reports as POST endpoints under /xz/report/fatigue: a
 * per-vehicle statistic and a per-alarm detail, each with a paged query and an export. Spring
 * binds request parameters into the query object, and the object passes unchanged to
 * XzFatigueReportService. ControllerTemplate then wraps the outcome in a PageGridBean for queries
 * or a JsonResultBean for exports. Each call also gets a fixed error message for its operation.
 */
package com.zw.xz.controller;

import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.platform.service.offlineExport.OfflineExportService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.xz.dto.report.fatigue.query.XzMonitorFatigueDetailQuery;
import com.zw.xz.dto.report.fatigue.query.XzMonitorFatigueQuery;
import com.zw.xz.service.report.fatigue.XzFatigueReportService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description：西藏-疲劳驾驶报警 controller
 */
@RestController
@RequestMapping("/xz/report/fatigue")
public class XzFatigueReportController {

    @Autowired
    private XzFatigueReportService fatigueReportService;
    @Autowired
    private OfflineExportService exportService;

    @RequestMapping(value = "/statistic", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getStatistic(XzMonitorFatigueQuery query) {
        // The service call is passed as a supplier, so it runs inside getPassPageBean rather than
        // before it. The string that follows is the message for a failed statistic query.
        return ControllerTemplate.getPassPageBean(() ->
                        fatigueReportService.listMonitorReport(query),
                "西藏-疲劳驾驶报警统计查询出错");
    }

    @RequestMapping(value = "/statistic/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportStatistic(XzMonitorFatigueQuery query) {
        // exportMonitorReport is an ordinary argument, not a supplier. It therefore runs before
        // addExportOffline is entered, and anything it throws leaves this method before the
        // template is reached.
        return ControllerTemplate.addExportOffline(exportService,
                fatigueReportService.exportMonitorReport(query),
                "西藏-疲劳驾驶报警统计导出失败");
    }

    @RequestMapping(value = "/detail", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getDetail(XzMonitorFatigueDetailQuery query) {
        // The detail query carries a single monitorId plus the inherited date range, so the result
        // lists that vehicle's individual alarms.
        return ControllerTemplate.getPassPageBean(() ->
                        fatigueReportService.listMonitorDetail(query),
                "西藏-疲劳驾驶报警明细查询出错");
    }

    @RequestMapping(value = "/detail/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportDetail(XzMonitorFatigueDetailQuery query) {
        // As with the statistic export, exportMonitorDetail runs first and only its result reaches
        // addExportOffline together with OfflineExportService.
        return ControllerTemplate.addExportOffline(exportService,
                fatigueReportService.exportMonitorDetail(query),
                "西藏-疲劳驾驶报警明细导出失败");
    }
}
