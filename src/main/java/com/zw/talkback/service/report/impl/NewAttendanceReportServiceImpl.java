/*
 * Fetches attendance data from a remote PaaS service over HTTP, formats durations and timestamps
 * for display, and wraps every row in one PageHelper Page. There are three parallel flows: a
 * statistic across many monitor ids for a date range, daily rows for one monitor, and entries for
 * one monitor on one date. Query dates are sent as yyyyMMdd, and date strings that come back are
 * rewritten with dashes. Each export method calls its list method, maps the rows to export DTOs
 * and writes an Excel workbook to the response. The file-name methods build names from the query
 * dates and, for single-monitor reports, a monitor name read from Redis; they fall back to fixed
 * names on any exception.
 */
package com.zw.talkback.service.report.impl;

import com.github.pagehelper.Page;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.HttpClientUtil;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.util.excel.ExportExcelParam;
import com.zw.platform.util.excel.ExportExcelUtil;
import com.zw.platform.util.paas.PaasCloudUrlUtil;
import com.zw.talkback.constant.TalkbackPaasUrlEnum;
import com.zw.talkback.dto.TalkBackAttendanceDailyDetailQuery;
import com.zw.talkback.dto.TalkBackAttendanceDayDetailQuery;
import com.zw.talkback.dto.TalkBackAttendanceReportQuery;
import com.zw.talkback.dto.export.TalkbackAttendanceDailyExportDTO;
import com.zw.talkback.dto.export.TalkbackAttendanceDetailExportDTO;
import com.zw.talkback.dto.export.TalkbackAttendanceStatisticExportDTO;
import com.zw.talkback.dto.paas.TalkbackAttendanceDailyStatisticDTO;
import com.zw.talkback.dto.paas.TalkbackAttendanceDateDetailDTO;
import com.zw.talkback.dto.paas.TalkbackAttendanceStatisticDTO;
import com.zw.talkback.service.report.NewAttendanceReportService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class NewAttendanceReportServiceImpl implements NewAttendanceReportService {
    /**
     * Takes the start and end dates, each formatted as yyyy-MM-dd.
     */
    public static final String STATISTIC_REPORT_FILE_NAME_FORMAT = "出勤率报表_%s_%s";
    /**
     * Takes the monitor name first, then the start and end dates.
     */
    public static final String STATISTIC_DAILY_FILE_NAME_FORMAT = "%s_每日出勤明细_%s_%s";
    /**
     * Takes the monitor name and the single query date.
     */
    public static final String DATE_DETAIL_FILE_NAME_FORMAT = "%s_单日出勤明细_%s";
    /**
     * These default names are returned when building the formatted name throws.
     */
    public static final String STATISTIC_REPORT_DEFAULT_NAME = "出勤率报表";
    public static final String STATISTIC_DAILY_DEFAULT_NAME = "每日出勤明细";
    public static final String DATE_DETAIL_DEFAULT_NAME = "单日出勤明细";

    @Override
    public Page<TalkbackAttendanceStatisticDTO> listMonitorAttendanceRecord(TalkBackAttendanceReportQuery query) {
        // A null or empty reply from PaaS ends here with an empty Page, whose total stays 0.
        List<TalkbackAttendanceStatisticDTO> monitorAttendanceStatistic = getMonitorAttendanceStatisticFromPaas(query);
        if (CollectionUtils.isEmpty(monitorAttendanceStatistic)) {
            return new Page<>();
        }
        monitorAttendanceStatistic.forEach(data -> {
            // Each row's key is its monitor id.
            data.setKey(data.getMonitorId());
            // Each duration is given to formatTimeSec only when present, so a null duration leaves
            // its display string unset instead of throwing.
            if (Objects.nonNull(data.getWorkDuration())) {
                data.setWorkDurationStr(DateUtil.formatTimeSec(data.getWorkDuration(), false));
            }
            if (Objects.nonNull(data.getActualWorkDuration())) {
                data.setActualWorkDurationStr(DateUtil.formatTimeSec(data.getActualWorkDuration(), false));
            }
            if (Objects.nonNull(data.getMissedWorkDuration())) {
                data.setMissedWorkDurationStr(DateUtil.formatTimeSec(data.getMissedWorkDuration(), false));
            }
            if (Objects.nonNull(data.getLeaveWorkDuration())) {
                data.setLeaveWorkDurationStr(DateUtil.formatTimeSec(data.getLeaveWorkDuration(), false));
            }
        });
        // No slicing is done: every row from PaaS goes into one page, with total equal to the row
        // count, pages set to 1 and pageNum set to Integer.MAX_VALUE.
        Page<TalkbackAttendanceStatisticDTO> pageResult = new Page<>();
        pageResult.addAll(monitorAttendanceStatistic);
        pageResult.setTotal(monitorAttendanceStatistic.size());
        pageResult.setPages(1);
        pageResult.setPageNum(Integer.MAX_VALUE);
        return pageResult;
    }

    /**
     * Builds the request for the multi-monitor statistic. Ids are joined with commas, so ids a, b
     * and c become "a,b,c", and an empty list becomes an empty string. Both dates use yyyyMMdd.
     */
    public List<TalkbackAttendanceStatisticDTO> getMonitorAttendanceStatisticFromPaas(TalkBackAttendanceReportQuery query) {
        Map<String, String> params = new HashMap<>(8);
        params.put("monitorIds", String.join(",", query.getMonitorIds()));
        params.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        params.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        // The JSON reply is parsed into statistic DTOs by PaasCloudUrlUtil.getResultListData.
        String resultJson = HttpClientUtil.send(TalkbackPaasUrlEnum.ATTENDANCE_STATISTIC_LIST, params);
        return PaasCloudUrlUtil.getResultListData(resultJson, TalkbackAttendanceStatisticDTO.class);
    }

    @Override
    public void exportMonitorAttendanceRecord(TalkBackAttendanceReportQuery query, HttpServletResponse response) throws Exception {
        // Reuses the list method, so the rows already carry their formatted duration strings when
        // builderExportDTO maps them.
        List<TalkbackAttendanceStatisticDTO> result = listMonitorAttendanceRecord(query).getResult();
        if (CollectionUtils.isEmpty(result)) {
            // Nothing has been written to the response yet when this exception is thrown for an
            // empty result.
            throw new BusinessException("无数据可以导出");
        }
        List<TalkbackAttendanceStatisticExportDTO> exportResult = result.stream()
                .map(TalkbackAttendanceStatisticExportDTO::builderExportDTO)
                .collect(Collectors.toList());
        // The workbook goes straight to the response output stream, so response headers must be
        // set before this call; once the body is committed, later header changes no longer take
        // effect.
        ExportExcelUtil.export(new ExportExcelParam("", 1, exportResult, TalkbackAttendanceStatisticExportDTO.class, null, response.getOutputStream()));
    }

    @Override
    public String getStatisticReportExportFileName(TalkBackAttendanceReportQuery query) {
        // A null start or end date throws inside the try, and the fixed default name is returned.
        try {
            return String.format(STATISTIC_REPORT_FILE_NAME_FORMAT,
                    query.getStartDate().format(DateUtil.getFormatter("yyyy-MM-dd")),
                    query.getEndDate().format(DateUtil.getFormatter("yyyy-MM-dd")));
        } catch (Exception e) {
            return STATISTIC_REPORT_DEFAULT_NAME;
        }

    }

    @Override
    public Page<TalkbackAttendanceDailyStatisticDTO> listMonitorDailyAttendanceDetail(TalkBackAttendanceDailyDetailQuery query) {
        List<TalkbackAttendanceDailyStatisticDTO> attendanceDailyStatistic = getAttendanceDailyStatisticFromPaas(query);
        if (CollectionUtils.isEmpty(attendanceDailyStatistic)) {
            return new Page<>();
        }
        attendanceDailyStatistic.forEach(data -> {
            // The key is set before the day is reformatted, so it keeps the raw yyyyMMdd value
            // while the displayed day gains dashes.
            data.setKey(data.getDay());
            data.setDay(DateUtil.formatDate(data.getDay(), "yyyyMMdd", "yyyy-MM-dd"));
            if (Objects.nonNull(data.getWorkDuration())) {
                // workDuration is narrowed with intValue before formatting. The other three
                // durations are passed as they are.
                data.setWorkDurationStr(DateUtil.formatTimeSec(data.getWorkDuration().intValue(), false));
            }
            if (Objects.nonNull(data.getActualWorkDuration())) {
                data.setActualWorkDurationStr(DateUtil.formatTimeSec(data.getActualWorkDuration(), false));
            }
            if (Objects.nonNull(data.getMissedWorkDuration())) {
                data.setMissedWorkDurationStr(DateUtil.formatTimeSec(data.getMissedWorkDuration(), false));
            }
            if (Objects.nonNull(data.getLeaveWorkDuration())) {
                data.setLeaveWorkDurationStr(DateUtil.formatTimeSec(data.getLeaveWorkDuration(), false));
            }
        });
        Page<TalkbackAttendanceDailyStatisticDTO> pageResult = new Page<>();
        pageResult.addAll(attendanceDailyStatistic);
        pageResult.setTotal(attendanceDailyStatistic.size());
        pageResult.setPages(1);
        pageResult.setPageNum(Integer.MAX_VALUE);
        return pageResult;
    }

    public List<TalkbackAttendanceDailyStatisticDTO> getAttendanceDailyStatisticFromPaas(TalkBackAttendanceDailyDetailQuery query) {
        Map<String, String> params = new HashMap<>(8);
        // This request carries a single monitorId, not the comma-joined list used by the statistic
        // request.
        params.put("monitorId", query.getMonitorId());
        params.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        params.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        // The reply is parsed as daily statistic DTOs, one per day returned by PaaS.
        String resultJson = HttpClientUtil.send(TalkbackPaasUrlEnum.ATTENDANCE_STATISTIC_DAILY_LIST, params);
        return PaasCloudUrlUtil.getResultListData(resultJson, TalkbackAttendanceDailyStatisticDTO.class);
    }

    @Override
    public void exportMonitorDailyAttendanceDetail(TalkBackAttendanceDailyDetailQuery query, HttpServletResponse response) throws Exception {
        // Reuses the daily list, so the day is already in yyyy-MM-dd form and the durations are
        // already strings when mapped for export.
        List<TalkbackAttendanceDailyStatisticDTO> result = listMonitorDailyAttendanceDetail(query).getResult();
        if (CollectionUtils.isEmpty(result)) {
            throw new BusinessException("无数据可以导出");
        }
        List<TalkbackAttendanceDailyExportDTO> exportResult = result.stream()
                .map(TalkbackAttendanceDailyExportDTO::builderExportDTO)
                .collect(Collectors.toList());
        ExportExcelUtil.export(new ExportExcelParam("", 1, exportResult, TalkbackAttendanceDailyExportDTO.class, null, response.getOutputStream()));
    }

    @Override
    public String getDailyReportExportFileName(TalkBackAttendanceDailyDetailQuery query) {
        try {
            // The monitor name is the "name" field of the monitor's Redis hash. If hget returns
            // null, %s renders it as the text null. Only an exception, such as a null date,
            // selects the default name.
            String monitorName = RedisHelper.hget(RedisKeyEnum.MONITOR_INFO.of(query.getMonitorId()), "name");
            return String.format(STATISTIC_DAILY_FILE_NAME_FORMAT, monitorName,
                    query.getStartDate().format(DateUtil.getFormatter("yyyy-MM-dd")),
                    query.getEndDate().format(DateUtil.getFormatter("yyyy-MM-dd")));
        } catch (Exception e) {
            return STATISTIC_DAILY_DEFAULT_NAME;
        }
    }

    @Override
    public Page<TalkbackAttendanceDateDetailDTO> getMonitorDateAttendanceDetail(TalkBackAttendanceDayDetailQuery query) {
        // An empty or null reply returns an empty Page, as in the other two listings.
        List<TalkbackAttendanceDateDetailDTO> attendanceDateDetail = getAttendanceDateDetailFromPaas(query);
        if (CollectionUtils.isEmpty(attendanceDateDetail)) {
            return new Page<>();
        }
        attendanceDateDetail.forEach(data -> {
            // The key is taken from the raw yyyyMMddHHmmss start time before reformatting. It is
            // null when the start time is null.
            data.setKey(data.getStartWorkTime());
            // A blank start or end time is left as it is rather than passed to formatDate.
            if (StringUtils.isNotBlank(data.getStartWorkTime())) {
                data.setStartWorkTime(DateUtil.formatDate(data.getStartWorkTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
            }
            if (StringUtils.isNotBlank(data.getEndWorkTime())) {
                data.setEndWorkTime(DateUtil.formatDate(data.getEndWorkTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
            }
            // At this level only the actual duration is turned into a display string.
            if (Objects.nonNull(data.getActualWorkDuration())) {
                data.setActualWorkDurationStr(DateUtil.formatTimeSec(data.getActualWorkDuration(), false));
            }
        });
        Page<TalkbackAttendanceDateDetailDTO> pageResult = new Page<>();
        pageResult.addAll(attendanceDateDetail);
        pageResult.setTotal(attendanceDateDetail.size());
        pageResult.setPages(1);
        pageResult.setPageNum(Integer.MAX_VALUE);
        return pageResult;
    }

    /**
     * The request has the same shape as the range queries, but one date fills both startDate and
     * endDate, which limits the range to that single day.
     */
    public List<TalkbackAttendanceDateDetailDTO> getAttendanceDateDetailFromPaas(TalkBackAttendanceDayDetailQuery query) {
        Map<String, String> params = new HashMap<>(8);
        params.put("monitorId", query.getMonitorId());
        params.put("startDate", query.getDate().format(DateUtil.getFormatter("yyyyMMdd")));
        params.put("endDate", query.getDate().format(DateUtil.getFormatter("yyyyMMdd")));
        String resultJson = HttpClientUtil.send(TalkbackPaasUrlEnum.ATTENDANCE_DETAIL_DATE, params);
        return PaasCloudUrlUtil.getResultListData(resultJson, TalkbackAttendanceDateDetailDTO.class);
    }

    @Override
    public void exportMonitorDateAttendanceDetail(TalkBackAttendanceDayDetailQuery query, HttpServletResponse response) throws Exception {
        // Reuses getMonitorDateAttendanceDetail, so the start and end times are already
        // dash-formatted when mapped for export.
        List<TalkbackAttendanceDateDetailDTO> result = getMonitorDateAttendanceDetail(query).getResult();
        if (CollectionUtils.isEmpty(result)) {
            throw new BusinessException("无数据可以导出");
        }
        List<TalkbackAttendanceDetailExportDTO> exportResult = result.stream()
                .map(TalkbackAttendanceDetailExportDTO::builderExportDTO)
                .collect(Collectors.toList());
        // As with the other exports, the workbook is streamed to the response, so headers must be
        // set beforehand.
        ExportExcelUtil.export(new ExportExcelParam("", 1, exportResult, TalkbackAttendanceDetailExportDTO.class, null, response.getOutputStream()));
    }

    @Override
    public String getDateDetailExportFileName(TalkBackAttendanceDayDetailQuery query) {
        try {
            // Builds the monitor name plus the one query date as yyyy-MM-dd. Any exception along
            // the way returns the fixed single-date name.
            String monitorName = RedisHelper.hget(RedisKeyEnum.MONITOR_INFO.of(query.getMonitorId()), "name");
            return String.format(DATE_DETAIL_FILE_NAME_FORMAT, monitorName,
                    query.getDate().format(DateUtil.getFormatter("yyyy-MM-dd")));
        } catch (Exception e) {
            return DATE_DETAIL_DEFAULT_NAME;
        }
    }
}
