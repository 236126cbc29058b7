/*
 * Checks the talkback attendance report endpoints. It covers the statistic list and export over
 * several monitors, the daily list and export for one monitor, and the single-day detail with its
 * export. The data-platform stub and the tree fixture are set up before each test. Exports are
 * checked by the decoded file name in Content-Disposition and by the number of data rows in the
 * returned workbook.
 */
package com.zw.talkback.controller.basicinfo;

import com.zw.ControllerTestBase;
import com.zw.TestStubs;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class NewAttendanceReportControllerTest extends ControllerTestBase {
    private static final String URL = "/talkback/report/attendance";

    @BeforeEach
    void load() throws Exception {
        TestStubs.paas();
        loadTreeData();
    }

    @AfterEach
    void clean() {
        cleanTreeData();
    }

    /**
     * the data rows of the exported sheet, after checking the file's name
     */
    private int exportedRows(MockHttpServletRequestBuilder request, String fileName) throws Exception {
        // The header value is URL-encoded, so it is decoded as UTF-8 before comparison, and the
        // expected name must end the header.
        MockHttpServletResponse response = mvc.perform(as(request)).andReturn().getResponse();
        assertTrue(URLDecoder.decode(response.getHeader("Content-Disposition"), StandardCharsets.UTF_8)
            .endsWith("filename=" + fileName + ".xlsx"));
        // getLastRowNum is zero-based and row 0 is the header, so the result equals the data-row
        // count; a header plus one data row gives 1.
        return new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0)
            .getLastRowNum();
    }

    @Test
    void statistic() throws Exception {
        // The contains matcher is ordered, so the two monitors must come back in this order, with
        // 16 hours of work for the first over the three days.
        mvc.perform(as(post(URL + "/statistic/list")).param("monitorIds", "veh-2,veh-3")
                .param("startDate", "2024-03-01").param("endDate", "2024-03-03"))
            .andExpect(jsonPath("$.records[*].monitorName", contains("叉车001", "叉车002")))
            .andExpect(jsonPath("$.records[0].actualWorkDurationStr").value("16小时0分0秒"));
        // Without monitorIds the request fails with the report's error message instead of
        // returning an empty list.
        mvc.perform(as(post(URL + "/statistic/list")).param("startDate", "2024-03-01").param("endDate", "2024-03-03"))
            .andExpect(jsonPath("$.msg").value("对讲出勤率报表-获取出勤率报表统计出错"));
        // One monitor over the range exports one row, in a file named after the report and both
        // dates.
        assertEquals(1, exportedRows(post(URL + "/statistic/export").param("monitorIds", "veh-3")
            .param("startDate", "2024-03-01").param("endDate", "2024-03-03"), "出勤率报表_2024-03-01_2024-03-03"));
    }

    @Test
    void daily() throws Exception {
        // Of the four requested days, only 2024-03-02 has a record, with eight hours of work.
        mvc.perform(as(post(URL + "/daily/list")).param("monitorId", "veh-2")
                .param("startDate", "2024-03-02").param("endDate", "2024-03-05"))
            .andExpect(jsonPath("$.records[*].day", contains("2024-03-02")))
            .andExpect(jsonPath("$.records[0].workDurationStr").value("8小时0分0秒"));
        // The daily export over 1–3 March has two rows, and its file name starts with the
        // monitor's name.
        assertEquals(2, exportedRows(get(URL + "/daily/export").param("monitorId", "veh-2")
            .param("startDate", "2024-03-01").param("endDate", "2024-03-03"), "叉车001_每日出勤明细_2024-03-01_2024-03-03"));
    }

    @Test
    void dateDetail() throws Exception {
        // On 2024-03-01 veh-2 has one work period, starting at 08:00 and lasting four hours.
        mvc.perform(as(post(URL + "/date/detail")).param("monitorId", "veh-2").param("date", "2024-03-01"))
            .andExpect(jsonPath("$.records[*].startWorkTime", contains("2024-03-01 08:00:00")))
            .andExpect(jsonPath("$.records[0].actualWorkDurationStr").value("4小时0分0秒"));
        // The single-day export for 2024-03-02 holds one row.
        assertEquals(1, exportedRows(get(URL + "/detail/export").param("monitorId", "veh-2").param("date", "2024-03-02"),
            "叉车001_单日出勤明细_2024-03-02"));
    }
}
