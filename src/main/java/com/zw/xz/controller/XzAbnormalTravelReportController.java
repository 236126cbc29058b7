/*
 * Serves the Xizang 2-5 a.m. abnormal-movement report over POST. The statistic and detail lists
 * call the report service inside ControllerTemplate.getPassPageBean, which turns the data
 * platform's paged result into a grid or a failed grid carrying the given message. The two exports
 * ask the service for an offline export record and register it through OfflineExportService.
 */
package com.zw.xz.controller;

import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.platform.service.offlineExport.OfflineExportService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.xz.dto.report.abnormal.query.XzAbnormalTravelDetailQuery;
import com.zw.xz.dto.report.abnormal.query.XzAbnormalTravelReportQuery;
import com.zw.xz.service.report.abnormal.XzAbnormalTravelReportService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description：西藏-凌晨2-5点异动 controller
 */
@RestController
@RequestMapping("/xz/report/abnormal/travel")
public class XzAbnormalTravelReportController {

    @Autowired
    private XzAbnormalTravelReportService abnormalTravelService;
    @Autowired
    private OfflineExportService exportService;

    @RequestMapping(value = "/statistic", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getStatistic(XzAbnormalTravelReportQuery query) {
        // The service call sits inside the lambda, so its exceptions are caught and become a
        // failed grid.
        return ControllerTemplate.getPassPageBean(() ->
                        abnormalTravelService.listAbnormalTravelReport(query),
                "西藏-凌晨2-5点异动统计查询出错");
    }

    @RequestMapping(value = "/statistic/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportStatistic(XzAbnormalTravelReportQuery query) {
        // exportAbnormalTravelReport is evaluated before addExportOffline is entered, so an
        // exception it throws escapes the template's catch and reaches the caller.
        return ControllerTemplate.addExportOffline(exportService,
                abnormalTravelService.exportAbnormalTravelReport(query),
                "西藏-凌晨2-5点异动统计导出失败");
    }

    @RequestMapping(value = "/detail", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getDetail(XzAbnormalTravelDetailQuery query) {
        // Detail rows follow the same guarded path as the statistic list.
        return ControllerTemplate.getPassPageBean(() ->
                        abnormalTravelService.listAbnormalTravelDetail(query),
                "西藏-凌晨2-5点异动明细查询出错");
    }

    @RequestMapping(value = "/detail/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportDetail(XzAbnormalTravelDetailQuery query) {
        // exportAbnormalTravelDetail runs before the template is entered, so its exceptions are
        // not turned into a failed JsonResultBean.
        return ControllerTemplate.addExportOffline(exportService,
                abnormalTravelService.exportAbnormalTravelDetail(query),
                "西藏-凌晨2-5点异动明细导出失败");
    }
}
