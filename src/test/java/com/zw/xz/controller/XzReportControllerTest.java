/*
 * Checks the xz report endpoints through MockMvc, with the data platform and geocoder stubbed by
 * TestStubs and the tree data loaded before each test. Requests are form-encoded POSTs built by
 * call, and report rows are asserted by JSON path. Export endpoints are checked through the single
 * offline export task row they leave, which task reads back with its conditions and file path.
 * clean removes the export tasks, the division rows and veh-3's cached location so that tests do
 * not share them.
 */
package com.zw.xz.controller;

import com.zw.ControllerTestBase;
import com.zw.TestStubs;
import com.zw.platform.basic.constant.HistoryRedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * xz reports: the data platform's rows for the orgs, monitors and dates asked, named from the caches.
 */
class XzReportControllerTest extends ControllerTestBase {
    /**
     * Responses do not keep this order: onlineRate lists the root org first, while trackComplete
     * lists org-east first.
     */
    private static final String ORGS = "org-east," + ROOT_ORG;

    /**
     * Three days; export conditions show these dates as yyyyMMdd.
     */
    private static final String DATES = "startDate=2024-03-01&endDate=2024-03-03";

    @BeforeEach
    void load() throws Exception {
        TestStubs.paas();
        TestStubs.geocoder();
        loadTreeData();
    }

    @AfterEach
    void clean() {
        cleanTreeData();
        // Local exports are stored under a module name rather than an XZ_ business id, so both
        // forms are removed.
        jdbc.update("DELETE FROM zw_c_offline_export WHERE business_id LIKE 'XZ_%' OR module = '车辆上线率统计'");
        jdbc.update("DELETE FROM zw_c_administrative_division");
        // onlineRate caches veh-3's last position for 60 seconds; deleting the entry keeps it from
        // reaching later tests.
        RedisHelper.delete(HistoryRedisKeyEnum.MONITOR_LOCATION.of("veh-3"));
    }

    /**
     * Parameters go in a form-encoded body exactly as written, including commas and Chinese search
     * text, without URL-encoding here.
     */
    private ResultActions call(String path, String params) throws Exception {
        return mvc.perform(as(post("/xz/report" + path)).contentType("application/x-www-form-urlencoded")
            .content(params));
    }

    /**
     * the offline export task of a business id or (local exports) of a module
     */
    private Map<String, Object> task(String businessIdOrModule) {
        // queryForMap needs exactly one matching row, so each export checked must leave a single
        // task, which the cleanup between tests keeps true.
        return jdbc.queryForMap("SELECT conditions, real_path FROM zw_c_offline_export WHERE business_id = ?"
            + " OR module = ?", businessIdOrModule, businessIdOrModule);
    }

    @Test
    void onlineRate() throws Exception {
        // veh-1 and veh-2 are online; veh-3 (org-east) is not, its last position is in Redis
        RedisHelper.setStringEx(HistoryRedisKeyEnum.MONITOR_LOCATION.of("veh-3"), "{\"data\":{\"msgBody\":"
            + "{\"longitude\":91.1321,\"latitude\":29.6602,\"gpsTime\":\"240301183000\"}}}", 60);
        // The root org's one vehicle is online, giving 100; org-east has veh-2 online and veh-3
        // offline, giving 1 of 2 = 50.
        call("/online/rate/org/statistic", "orgIds=" + ORGS + "&" + DATES)
            .andExpect(jsonPath("$.records[*].orgName", contains("平台", "东区车队")))
            .andExpect(jsonPath("$.records[*].onlineRate", contains("100", "50")));
        // Only veh-3 is offline; the gpsTime 240301183000 from Redis appears as 2024-03-01
        // 18:30:00, and the address shows that position's coordinates.
        call("/online/rate/monitor/offline/detail", "orgId=org-east&" + DATES)
            .andExpect(jsonPath("$.records[*].monitorName", contains("叉车002")))
            .andExpect(jsonPath("$.records[0].onlineLastTime").value("2024-03-01 18:30:00"))
            .andExpect(jsonPath("$.records[0].onlineLastAddress").value("东经91.1321度,北纬29.6602度"));
        call("/online/rate/monitor/offline/detail/export", "orgId=org-east&" + DATES);
        Map<String, Object> task = task("车辆上线率统计");
        assertEquals("{\"endDate\":\"20240303\",\"orgId\":\"org-east\",\"startDate\":\"20240301\"}",
            task.get("conditions"));
        XSSFWorkbook file = new XSSFWorkbook(Files.newInputStream(Paths.get((String) task.get("real_path"))));
        // This export runs locally: its task is found by module, the dates are stored as yyyyMMdd,
        // and the written file has the address in column 7 of the first data row.
        assertEquals("东经91.1321度,北纬29.6602度", file.getSheetAt(0).getRow(1).getCell(7).getStringCellValue());
        // This export becomes a platform task under a business id, with orgIds sent as
        // organizationIds.
        call("/online/rate/org/statistic/export", "orgIds=org-east&" + DATES);
        assertEquals("{\"endDate\":\"20240303\",\"organizationIds\":\"org-east\",\"startDate\":\"20240301\"}",
            task("XZ_ORG_MONITOR_ONLINE_RATE_REPORT").get("conditions"));
    }

    @Test
    void trackComplete() throws Exception {
        // the root org's row is out of the dates: it answers 0 and comes last
        call("/trackCompleteRate/org", "orgIds=" + ORGS + "&" + DATES)
            .andExpect(jsonPath("$.records[*].orgName", contains("东区车队", "平台")))
            .andExpect(jsonPath("$.records[*].monitorNum", contains(2, 1)))
            .andExpect(jsonPath("$.records[*].completeRate", contains(91.45, 0.0)));
        // Three ids give two records; with one record per page, page 2 holds the second, 叉车002 of
        // org-east.
        call("/trackCompleteRate/monitor", "monitorIds=veh-1,veh-2,veh-3&page=2&limit=1&" + DATES)
            .andExpect(jsonPath("$.totalRecords").value(2))
            .andExpect(jsonPath("$.records[0].monitorName").value("叉车002"))
            .andExpect(jsonPath("$.records[0].orgName").value("东区车队"));
        // Without monitorIds the answer is an empty page rather than an error.
        call("/trackCompleteRate/monitor", DATES).andExpect(jsonPath("$.records", hasSize(0)));
        call("/trackCompleteRate/monitor/detail", "monitorId=veh-2&" + DATES)
            .andExpect(jsonPath("$.records[*].startTime", contains("2024-03-01 10:15:00")))
            .andExpect(jsonPath("$.records[0].plateColor").value("蓝色"));
        call("/trackCompleteRate/monitor/export", "monitorIds=veh-2&" + DATES);
        // Only this export's conditions carry a locale, en, next to the monitor ids and dates.
        assertEquals("{\"endDate\":\"20240303\",\"locale\":\"en\",\"monitorIds\":\"veh-2\",\"startDate\":\"20240301\"}",
            task("XZ_TRACK_COMPLETE_MONITOR_REPORT").get("conditions"));
    }

    @Test
    void orgReports() throws Exception {
        // limit=2 caps the page, while totalRecords still counts all 3 daily reports.
        call("/org/daily", "orgIds=" + ORGS + "&limit=2&" + DATES)
            .andExpect(jsonPath("$.totalRecords").value(3))
            .andExpect(jsonPath("$.records[0].wordFileUrl").value("http://127.0.0.1:18085/report/east-0301.docx"));
        // The unsent-email flag together with the 东区 search leaves only the 03-02 report.
        call("/org/daily", "orgIds=" + ORGS + "&emailSendFlag=0&simpleQueryParam=东区&" + DATES)
            .andExpect(jsonPath("$.records[*].day", contains("20240302")));
        call("/org/monthly", "orgIds=" + ORGS + "&month=2024-03")
            .andExpect(jsonPath("$.records[*].excelFileUrl", contains("http://127.0.0.1:18085/report/east-202403.xlsx")));
    }

    @Test
    void areaReport() throws Exception {
        jdbc.update("INSERT INTO zw_c_administrative_division VALUES ('540100', '西藏自治区', '拉萨市'),"
            + " ('540200', '西藏自治区', '日喀则市')");
        // 昌都市 has no division row, so only 拉萨市's code 540100 comes back; rows are keyed by that
        // code.
        call("/area", "month=2024-03&areas=拉萨市,昌都市")
            .andExpect(jsonPath("$.records[*].area", contains("540100")))
            .andExpect(jsonPath("$.records[0].wordFileUrl").value("http://127.0.0.1:18085/report/540100-202403.docx"));
        // A city with no division row gives an empty list.
        call("/area", "month=2024-03&areas=北京市").andExpect(jsonPath("$.records", hasSize(0)));
    }

    @Test
    void gpsPassRate() throws Exception {
        // Direction comes back as text, and the monitor name for veh-2 is 叉车001.
        call("/gpsPaasRate/monitor/failed/detail", "monitorId=veh-2&" + DATES)
            .andExpect(jsonPath("$.records[0].gpsTime").value("2024-03-01 08:30:00"))
            .andExpect(jsonPath("$.records[0].directionStr").value("西南"))
            .andExpect(jsonPath("$.records[0].monitorName").value("叉车001"));
        // Without dates the query fails, and the endpoint answers with its error message instead
        // of rows.
        call("/gpsPaasRate/monitor/failed/detail", "monitorId=veh-2")
            .andExpect(jsonPath("$.msg").value("西藏-车辆不合格数据明细查询出错"));
        call("/gpsPaasRate/org/statistic/export", "orgIds=" + ORGS + "&simpleQueryParam=平台&" + DATES);
        // The 平台 search narrows the two orgs to the root org, so only ROOT_ORG reaches
        // organizationIds.
        assertEquals("{\"endDate\":\"20240303\",\"organizationIds\":\"" + ROOT_ORG + "\",\"startDate\":\"20240301\"}",
            task("XZ_GPS_PAAS_RATE_ORG_REPORT").get("conditions"));
    }

    @Test
    void abnormalTravel() throws Exception {
        // Of veh-1 and veh-2 only 藏A00001 has a row, with its duration written as 45分0秒.
        call("/abnormal/travel/statistic", "monitorIds=veh-1,veh-2&" + DATES)
            .andExpect(jsonPath("$.records[*].monitorName", contains("藏A00001")))
            .andExpect(jsonPath("$.records[0].durationStr").value("45分0秒"));
        // Mileage comes back as a string with two decimals.
        call("/abnormal/travel/detail", "monitorId=veh-1&" + DATES)
            .andExpect(jsonPath("$.records[0].alarmStartTime").value("2024-03-01 02:15:00"))
            .andExpect(jsonPath("$.records[0].mile").value("18.46"));
    }

    @Test
    void fatigue() throws Exception {
        // The duration is formatted in minutes and seconds, and the start time in full date-time
        // form.
        call("/fatigue/statistic", "monitorIds=veh-1,veh-2&" + DATES)
            .andExpect(jsonPath("$.records[0].duration").value("15分0秒"))
            .andExpect(jsonPath("$.records[0].startTime").value("2024-03-02 10:00:00"));
        call("/fatigue/detail", "monitorId=veh-2&" + DATES)
            .andExpect(jsonPath("$.records[*].durationStr", contains("15分0秒")))
            .andExpect(jsonPath("$.records[0].vehicleType").value("叉车"));
    }

    @Test
    void overSpeed() throws Exception {
        // The 叉车 search keeps 叉车002 and drops veh-1.
        call("/overSpeed/statistic", "monitorIds=veh-1,veh-3&simpleQueryParam=叉车&" + DATES)
            .andExpect(jsonPath("$.records[*].monitorName", contains("叉车002")));
        call("/overSpeed/detail", "monitorId=veh-1&" + DATES)
            .andExpect(jsonPath("$.records[*].maxSpeed", contains("92.5")));
    }

    @Test
    void deviceFailure() throws Exception {
        // Only one of the two monitors has a failure row, with a count of 2.
        call("/device/failure/statistic", "monitorIds=veh-1,veh-2&" + DATES)
            .andExpect(jsonPath("$.records[*].failureNum", contains(2)));
        call("/device/failure/detail", "monitorId=veh-1&" + DATES)
            .andExpect(jsonPath("$.records[*].type", contains("GNSS天线未接或被剪断")));
        call("/device/failure/detail/export", "monitorId=veh-1&" + DATES);
        // The detail export widens the dates to whole days, from 000000 on the first to 235959 on
        // the last, and lists the alarm types the report covers.
        assertEquals("{\"alarmTypes\":\"4,5,6,7,8,9,10,11,12,16,17\",\"endTime\":\"20240303235959\","
            + "\"monitorIds\":\"veh-1\",\"startTime\":\"20240301000000\"}", task("XZ_DEVICE_FAILURE_DETAIL").get("conditions"));
    }
}
