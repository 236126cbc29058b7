/*
 * Serves the talkback attendance report over HTTP at three levels: per-monitor statistics, a
 * per-monitor daily breakdown and a single day's detail. Each level has a list endpoint that
 * returns a paged grid and an export endpoint that writes to the response. Every handler hands its
 * report service call to ControllerTemplate as a lambda, together with a descriptive failure
 * message.
 */
package com.zw.talkback.controller.basicinfo;

import com.zw.common.domain.PageGridBean;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.dto.TalkBackAttendanceDailyDetailQuery;
import com.zw.talkback.dto.TalkBackAttendanceDayDetailQuery;
import com.zw.talkback.dto.TalkBackAttendanceReportQuery;
import com.zw.talkback.service.report.NewAttendanceReportService;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 新的考勤报表Controller
 */
@Controller
@RequestMapping("/talkback/report/attendance")
public class NewAttendanceReportController {

    @Autowired
    private NewAttendanceReportService reportService;

    @RequestMapping(value = "/statistic/list", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean listStatistic(TalkBackAttendanceReportQuery query) {

        // The lambda lets the template decide when to invoke the service; the query is passed as
        // well, alongside the failure text.
        return ControllerTemplate.getPageGridBean(() -> reportService.listMonitorAttendanceRecord(query), query, "对讲出勤率报表-获取出勤率报表统计出错");
    }

    @RequestMapping(value = "/statistic/export", method = RequestMethod.POST)
    @ResponseBody
    public void exportStatistic(final TalkBackAttendanceReportQuery query, final HttpServletResponse response) {

        // The file name is computed from the query before export is entered, while the lambda
        // writes the file into the same response.
        ControllerTemplate.export(() -> reportService.exportMonitorAttendanceRecord(query, response),
                reportService.getStatisticReportExportFileName(query), response, "对讲出勤率报表-导出出勤率报表统计出错");
    }

    @RequestMapping(value = "/daily/list", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean listDailyStatistic(final TalkBackAttendanceDailyDetailQuery query) {

        return ControllerTemplate.getPageGridBean(()-> reportService.listMonitorDailyAttendanceDetail(query),
                query, "对讲出勤率报表-获取监控对象每日出勤统计列表出错");
    }

    /**
     * This export is mapped to GET while the statistic export uses POST, so callers must match
     * each method.
     */
    @RequestMapping(value = "/daily/export", method = RequestMethod.GET)
    @ResponseBody
    public void exportDaily(final TalkBackAttendanceDailyDetailQuery query, final HttpServletResponse response) {

        ControllerTemplate.export(()-> reportService.exportMonitorDailyAttendanceDetail(query, response),
                reportService.getDailyReportExportFileName(query), response, "对讲出勤率报表-导出出勤率报表每日统计出错");
    }

    /**
     * The list path is /date/detail but its export below is /detail/export; the two do not share a
     * suffix.
     */
    @RequestMapping(value = "/date/detail", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean listDateDetail(final TalkBackAttendanceDayDetailQuery query) {

        return ControllerTemplate.getPageGridBean(()-> reportService.getMonitorDateAttendanceDetail(query), query, "对讲出勤率报表-获取监控对象当日出勤明细列表出错");
    }

    @RequestMapping(value = "/detail/export", method = RequestMethod.GET)
    @ResponseBody
    public void exportDateDetail(final TalkBackAttendanceDayDetailQuery query, final HttpServletResponse response) {

        // Both the file name and the export use the same monitor and date query.
        ControllerTemplate.export(()-> reportService.exportMonitorDateAttendanceDetail(query, response),
                reportService.getDateDetailExportFileName(query), response, "对讲出勤率报表-导出出勤率报表单日明细出错");
    }
}
