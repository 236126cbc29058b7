/*
 * Serves the Xizang monthly area reports over POST, one for the whole region and one per city.
 * Each passes its service page and the query to ControllerTemplate.getPageGridBean, which builds
 * the grid from both or returns a failed grid with the given message.
 */
package com.zw.xz.controller;

import com.zw.common.domain.PageGridBean;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.xz.dto.report.area.query.XzAllAreaReportQuery;
import com.zw.xz.dto.report.area.query.XzAreaReportQuery;
import com.zw.xz.service.report.area.XzAreaReportService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description：西藏-区域统计月报 controller
 */
@RestController
@RequestMapping("/xz/report/area")
public class XzAreaReportController {

    @Autowired
    private XzAreaReportService areaReportService;

    @RequestMapping(value = "/all", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getAllAreaReport(XzAllAreaReportQuery query) {
        // The query goes both to the service and to the grid builder, so the grid is built from
        // the same query that produced the page.
        return ControllerTemplate.getPageGridBean(() ->
                        areaReportService.listAllAreaReport(query),
                query,
                "西藏-全区月报查询出错");
    }

    /**
     * An empty value maps this method to the controller's base path itself.
     */
    @RequestMapping(value = "", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getAreaReport(XzAreaReportQuery query) {
        return ControllerTemplate.getPageGridBean(() ->
                        areaReportService.listAreaReport(query),
                query,
                "西藏-地市月报查询出错");
    }
}
