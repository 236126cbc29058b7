/*
 * Serves driver work statistics under /forklift_1/driver/work as a paged summary and a paged
 * detail, each with an export that writes to the servlet response. The paged handlers pass the
 * service call to ControllerTemplate.getPageResult, which, unlike getPageGridBean elsewhere, is
 * not given the request object. The export handlers return void and hand ControllerTemplate.export
 * the call, a title, the response and a failure message.
 */
package com.zw.forklift_1.controller;

import com.zw.common.domain.PageGridBean;
import com.zw.forklift_1.dto.report.req.NewForkliftDriverWorkDetailReq;
import com.zw.forklift_1.dto.report.req.NewForkliftDriverWorkReq;
import com.zw.forklift_1.service.NewForkliftDriverWorkReportService;
import com.zw.talkback.common.ControllerTemplate;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 驾驶员工作统计
 * </p>
 *
 */
@RestController
@RequestMapping(value = "/forklift_1/driver/work")
public class ForkliftDriverWorkController {

    @Autowired
    private NewForkliftDriverWorkReportService driverWorkReportService;

    @ResponseBody
    @RequestMapping(value = "/statistic", method = RequestMethod.POST)
    public PageGridBean listDriverWorkStatistic(NewForkliftDriverWorkReq statisticReq) {
        return ControllerTemplate.getPageResult(() -> driverWorkReportService.listDriverWorkStatistic(statisticReq),
                "获取驾驶员工作统计数据异常");
    }

    @RequestMapping(value = "/statistic/export", method = RequestMethod.POST)
    public void exportDriverWorkStatistic(NewForkliftDriverWorkReq statisticReq, HttpServletResponse response) {
        ControllerTemplate.export(() -> driverWorkReportService.exportDriverWorkStatistic(statisticReq, response),
                "驾驶员工作统计", response, "导出驾驶员工作统计数据异常");
    }

    /**
     * Detail reads use GET, while the summary uses POST.
     */
    @ResponseBody
    @RequestMapping(value = "/detail", method = RequestMethod.GET)
    public PageGridBean listDriverWorkDetail(NewForkliftDriverWorkDetailReq detailReq) {
        return ControllerTemplate.getPageResult(() -> driverWorkReportService.listDriverWorkDetail(detailReq),
                "获取驾驶员工作统计明细异常");
    }

    /**
     * This detail export passes the same title as the summary export, so only the failure message
     * tells the two apart.
     */
    @RequestMapping(value = "/detail/export", method = RequestMethod.GET)
    public void exportDriverWorkDetail(NewForkliftDriverWorkDetailReq detailReq, HttpServletResponse response) {
        ControllerTemplate.export(() -> driverWorkReportService.exportDriverWorkDetail(detailReq, response),
                "驾驶员工作统计", response, "导出驾驶员工作统计明细数据异常");
    }
}
