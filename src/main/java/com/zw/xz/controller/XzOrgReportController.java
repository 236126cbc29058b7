/*
 * Lists the generated organisation report files through POST endpoints under /xz/report/org:
 * daily, weekly and monthly. The daily query extends the date-range base, while the weekly and
 * monthly queries select a month string in yyyy-MM form. Each query goes unchanged to
 * XzOrgReportService inside a supplier, and ControllerTemplate builds the paged response and
 * attaches the period's error message. Unlike the other report controllers, no export endpoint is
 * exposed.
 */
package com.zw.xz.controller;

import com.zw.common.domain.PageGridBean;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.xz.dto.report.org.query.XzOrgReportDailyQuery;
import com.zw.xz.dto.report.org.query.XzOrgReportMonthlyQuery;
import com.zw.xz.dto.report.org.query.XzOrgReportWeeklyQuery;
import com.zw.xz.service.report.org.XzOrgReportService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description：西藏-企业日报、周报、月报 controller
 */
@RestController
@RequestMapping("/xz/report/org")
public class XzOrgReportController {

    @Autowired
    private XzOrgReportService orgReportService;

    @RequestMapping(value = "/daily", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getDailyReport(XzOrgReportDailyQuery query) {
        // The daily query may also narrow by orgIds and emailSendFlag as well as by its inherited
        // dates.
        return ControllerTemplate.getPassPageBean(() ->
                        orgReportService.getOrgDailyReport(query),
                "西藏-企业日报查询出错");
    }

    @RequestMapping(value = "/weekly", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getWeeklyReport(XzOrgReportWeeklyQuery query) {
        // Weekly rows are grouped by month, so the query selects a month rather than a date range.
        return ControllerTemplate.getPassPageBean(() ->
                        orgReportService.getOrgWeeklyReport(query),
                "西藏-企业周报查询出错");
    }

    @RequestMapping(value = "/monthly", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getMonthlyReport(XzOrgReportMonthlyQuery query) {
        // The monthly query takes a month plus optional orgIds and emailSendFlag filters.
        return ControllerTemplate.getPassPageBean(() ->
                        orgReportService.getOrgMonthlyReport(query),
                "西藏-企业月报查询出错");
    }
}
