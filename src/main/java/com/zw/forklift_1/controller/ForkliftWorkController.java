/*
 * Serves vehicle work reports over HTTP under /forklift_1/vehicle/work. It offers a paged
 * statistic list and its export, and a paged detail list and its export, all delegating to
 * NewForkliftVehicleWorkReportService. Each handler wraps its service call in a lambda and hands
 * it to ControllerTemplate with a message string, so the service runs only when the template
 * invokes it. Export handlers pass the same HttpServletResponse to both the service and the
 * template.
 */
package com.zw.forklift_1.controller;

import com.zw.common.domain.PageGridBean;
import com.zw.forklift_1.dto.report.req.NewForkliftWorkDetailReq;
import com.zw.forklift_1.dto.report.req.NewForkliftWorkReq;
import com.zw.forklift_1.service.NewForkliftVehicleWorkReportService;
import com.zw.talkback.common.ControllerTemplate;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/forklift_1/vehicle/work")
@RestController
public class ForkliftWorkController {

    @Autowired
    private NewForkliftVehicleWorkReportService vehicleWorkReportService;

    @ResponseBody
    @RequestMapping(value = "/statistic", method = RequestMethod.POST)
    public PageGridBean listVehWorkStatistic(NewForkliftWorkReq statisticReq) {
        return ControllerTemplate.getPageResult(() -> vehicleWorkReportService.listVehWorkStatistic(statisticReq),
                "获取车辆作业统计数据异常");
    }

    @RequestMapping(value = "/statistic/export", method = RequestMethod.POST)
    @ResponseBody
    public void exportVehWorkStatistic(NewForkliftWorkReq statisticReq, HttpServletResponse response) {
        ControllerTemplate.export(() -> vehicleWorkReportService.exportVehWorkStatistic(statisticReq, response), "车辆作业统计", response,
                "导出车辆作业统计数据异常");
    }

    @ResponseBody
    @RequestMapping(value = "/detail", method = RequestMethod.GET)
    public PageGridBean listVehWorkDetail(NewForkliftWorkDetailReq detailReq) {
        return ControllerTemplate.getPageResult(
                () -> vehicleWorkReportService.listVehWorkDetail(detailReq), "获取车辆作业明细数据异常");
    }

    @RequestMapping(value = "/detail/export", method = RequestMethod.GET)
    public void exportVehWorkDetail(NewForkliftWorkDetailReq detailReq, HttpServletResponse response) {
        ControllerTemplate.export(() -> vehicleWorkReportService.exportVehWorkDetail(detailReq, response), "车辆作业明细", response,
                "导出车辆作业明细数据异常");
    }
}
