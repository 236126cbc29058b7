/*
 * Declares three levels of attendance reporting: a statistic over several monitors for a date
 * range, a per-day breakdown for one monitor over a range, and the entries of one monitor on a
 * single date. Each level has a paged listing, an export that writes to an HttpServletResponse,
 * and a file-name builder. Each level takes its own query type, and its three methods share that
 * type.
 */
package com.zw.talkback.service.report;

import com.github.pagehelper.Page;
import com.zw.talkback.dto.TalkBackAttendanceDailyDetailQuery;
import com.zw.talkback.dto.TalkBackAttendanceDayDetailQuery;
import com.zw.talkback.dto.TalkBackAttendanceReportQuery;
import com.zw.talkback.dto.paas.TalkbackAttendanceDailyStatisticDTO;
import com.zw.talkback.dto.paas.TalkbackAttendanceDateDetailDTO;
import com.zw.talkback.dto.paas.TalkbackAttendanceStatisticDTO;

import javax.servlet.http.HttpServletResponse;

public interface NewAttendanceReportService {
    Page<TalkbackAttendanceStatisticDTO> listMonitorAttendanceRecord(TalkBackAttendanceReportQuery query);

    /**
     * The file name is not produced here; getStatisticReportExportFileName returns it for the same
     * query.
     */
    void exportMonitorAttendanceRecord(TalkBackAttendanceReportQuery query, HttpServletResponse response) throws Exception;

    String getStatisticReportExportFileName(TalkBackAttendanceReportQuery query);

    Page<TalkbackAttendanceDailyStatisticDTO> listMonitorDailyAttendanceDetail(TalkBackAttendanceDailyDetailQuery query);

    void exportMonitorDailyAttendanceDetail(TalkBackAttendanceDailyDetailQuery query, HttpServletResponse response) throws Exception;

    String getDailyReportExportFileName(TalkBackAttendanceDailyDetailQuery query);

    Page<TalkbackAttendanceDateDetailDTO>  getMonitorDateAttendanceDetail(TalkBackAttendanceDayDetailQuery query);

    void exportMonitorDateAttendanceDetail(TalkBackAttendanceDayDetailQuery query, HttpServletResponse response) throws Exception;

    String getDateDetailExportFileName(TalkBackAttendanceDayDetailQuery query);
}
