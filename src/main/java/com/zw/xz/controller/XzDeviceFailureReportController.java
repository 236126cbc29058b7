/*
 * Serves the Xizang terminal-failure report over POST. Statistic and detail lists run the service
 * inside ControllerTemplate.getPassPageBean, turning the data platform's paged result into a grid
 * or a failed grid carrying the given message. The two exports obtain an offline export record
 * from the service and register it through OfflineExportService.
 */
package com.zw.xz.controller;

import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.platform.service.offlineExport.OfflineExportService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.xz.dto.report.devicefailure.query.XzDeviceFailureDetailQuery;
import com.zw.xz.dto.report.devicefailure.query.XzDeviceFailureQuery;
import com.zw.xz.service.report.devicefailure.XzDeviceFailureReportService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description：西藏-终端故障 controller
 */
@RestController
@RequestMapping("/xz/report/device/failure")
public class XzDeviceFailureReportController {

    @Autowired
    private XzDeviceFailureReportService deviceFailureService;
    @Autowired
    private OfflineExportService exportService;

    @RequestMapping(value = "/statistic", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getStatistic(XzDeviceFailureQuery query) {
        // The service call sits inside the lambda, so its exceptions are caught and become a
        // failed grid.
        return ControllerTemplate.getPassPageBean(() ->
                        deviceFailureService.listMonitorStatistic(query),
                "西藏-终端故障统计查询出错");
    }

    @RequestMapping(value = "/statistic/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportStatistic(XzDeviceFailureQuery query) {
        // exportMonitorStatistic is evaluated before addExportOffline is entered, so an exception
        // it throws escapes the template and reaches the caller.
        return ControllerTemplate.addExportOffline(exportService,
                deviceFailureService.exportMonitorStatistic(query),
                "西藏-终端故障统计导出失败");
    }

    @RequestMapping(value = "/detail", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getDetail(XzDeviceFailureDetailQuery query) {
        // Detail rows follow the same guarded path as the statistic list.
        return ControllerTemplate.getPassPageBean(() ->
                        deviceFailureService.listMonitorDetail(query),
                "西藏-终端故障明细查询出错");
    }

    @RequestMapping(value = "/detail/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportDetail(XzDeviceFailureDetailQuery query) {
        // exportMonitorDetail runs before the template is entered, so its exceptions are not
        // turned into a failed JsonResultBean.
        return ControllerTemplate.addExportOffline(exportService,
                deviceFailureService.exportMonitorDetail(query),
                "西藏-终端故障明细导出失败");
    }
}
