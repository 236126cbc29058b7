/*
 * Exercises the forklift alarm list, detail, media and export endpoints against the alarm rows of
 * the tree data, with the PaaS stub started before the data loads. The list helper posts monitor
 * ids as one comma-separated string together with a start and end date. Each test then adds paging
 * or alarm-type parameters to that request. clean drops the tree data and the offline export task
 * that the export test records.
 */
package com.zw.forklift_1.controller;

import com.zw.ControllerTestBase;
import com.zw.TestStubs;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class ForkliftAlarmSearchControllerTest extends ControllerTestBase {
    @BeforeEach
    void load() throws Exception {
        TestStubs.paas();
        loadTreeData();
    }

    @AfterEach
    void clean() {
        cleanTreeData();
        jdbc.update("DELETE FROM zw_c_offline_export WHERE business_id = 'FORKLIFT_ALARM_LIST_REPORT'");
    }

    /**
     * Builds the list request without performing it, so callers can add page, limit or alarmTypes
     * before calling mvc.perform.
     */
    private MockHttpServletRequestBuilder list(String monitorIds, String startDate, String endDate) {
        return as(post("/forklift/alarm/list")).param("monitorIds", monitorIds).param("startDate", startDate)
            .param("endDate", endDate);
    }

    /**
     * With limit 2, the three matching alarms of veh-2 and veh-3 fill two pages.
     */
    @Test
    void listPagedByForkliftTypeAndDate() throws Exception {
        // veh-1 is not asked for, veh-2 has one more alarm the day after; veh-9 is in none of the admin's groups
        mvc.perform(list("veh-2,veh-3", "2024-03-01", "2024-03-03").param("limit", "2"))
            .andExpect(jsonPath("$.totalRecords").value(3))
            .andExpect(jsonPath("$.totalPages").value(2))
            .andExpect(jsonPath("$.records[0].alarmTime").value("2024-03-01 08:10:00"));
        // Page 2 holds the single remaining record, alarm-3.
        mvc.perform(list("veh-2,veh-3", "2024-03-01", "2024-03-03").param("page", "2").param("limit", "2"))
            .andExpect(jsonPath("$.records[*].primaryKey", containsInAnyOrder("alarm-3")));
        // Extending the end date by one day brings in veh-2's extra alarm, alarm-4, while veh-9
        // adds nothing. alarmTypes keeps only type 62005.
        mvc.perform(list("veh-2,veh-3,veh-9", "2024-03-01", "2024-03-04").param("alarmTypes", "62005"))
            .andExpect(jsonPath("$.records[*].primaryKey", containsInAnyOrder("alarm-1", "alarm-4")));
        // An empty monitor list yields an empty record list rather than an error.
        mvc.perform(list("", "2024-03-01", "2024-03-03")).andExpect(jsonPath("$.records", hasSize(0)));
        // A start date after the end date gives zero records.
        mvc.perform(list("veh-2", "2024-03-03", "2024-03-01")).andExpect(jsonPath("$.totalRecords").value(0));
    }

    @Test
    void detailAndMediaWithFileServerUrls() throws Exception {
        // Detail ids join monitor id, compact timestamp and alarm type with underscores. Photo and
        // media paths come back prefixed with the file server's base URL.
        mvc.perform(as(get("/forklift/alarm/veh-2_20240301081000_62005")))
            .andExpect(jsonPath("$.obj.plateNumber").value("叉车001"))
            .andExpect(jsonPath("$.obj.alarmTypeName").value("驶出作业区域报警"))
            .andExpect(jsonPath("$.obj.vehPhoto").value("http://127.0.0.1:18085/photo/veh-2.jpg"))
            .andExpect(jsonPath("$.obj.alarmMedias[0].mediaUrl").value("http://127.0.0.1:18085/media/alarm-1.jpg"));
        // The same monitor and type at a time with no alarm returns the not-found message.
        mvc.perform(as(get("/forklift/alarm/veh-2_20240309000000_62005")))
            .andExpect(jsonPath("$.msg").value("未查询到叉车报警详情"));
        // A bare primary key, which is not in the joined form, is also reported as not found.
        mvc.perform(as(get("/forklift/alarm/alarm-1"))).andExpect(jsonPath("$.msg").value("未查询到叉车报警详情"));
        // Media is looked up by primary key. alarm-2 has a single mp4 item, and its group path
        // gets the same URL prefix.
        mvc.perform(as(get("/forklift/alarm/media/alarm-2")))
            .andExpect(jsonPath("$.obj", hasSize(1)))
            .andExpect(jsonPath("$.obj[0].mediaType").value(2))
            .andExpect(jsonPath("$.obj[0].mediaUrl").value("http://127.0.0.1:18085/group1/M00/00/00/alarm-2.mp4"));
    }

    /**
     * Export records an offline task instead of returning a file.
     */
    @Test
    void exportRecordsTheOfflineTask() throws Exception {
        // veh-9 is in none of the admin's groups
        mvc.perform(as(post("/forklift/alarm/list/export")).param("monitorIds", "veh-2,veh-9")
                .param("startDate", "2024-03-01").param("endDate", "2024-03-03").param("alarmTypes", "62005"))
            .andExpect(jsonPath("$.obj.module").value("叉车报警"));
        // conditions is stored as JSON with its keys in alphabetical order. Each date is widened
        // to the first and last second of its day in compact form, veh-9 is dropped from the
        // monitor list, and timeRangeFlag is 0.
        Map<String, Object> task = jdbc.queryForMap("SELECT file_name, conditions, status FROM zw_c_offline_export"
            + " WHERE business_id = 'FORKLIFT_ALARM_LIST_REPORT'");
        assertEquals("{\"alarmTypes\":\"62005\",\"endTime\":\"20240303235959\",\"monitorIdList\":\"veh-2\","
            + "\"startTime\":\"20240301000000\",\"timeRangeFlag\":\"0\"}", task.get("conditions"));
        assertEquals(0, task.get("status"));
        // An export with no parameters comes back as an error message containing the
        // export-failure text, not as an exception.
        mvc.perform(as(post("/forklift/alarm/list/export")))
            .andExpect(jsonPath("$.msg", containsString("导出叉车报警出错")));
    }
}
