/*
 * Tests vehicle maintenance records through add, list, edit, export, detail and delete, together
 * with the next-maintenance entry kept per vehicle in a Redis hash. A record's mileage is checked
 * against the vehicle's GPS mileage that day, taken from the stubbed data platform. The Redis
 * entry follows the record with the latest date and is rewritten on add, edit and delete. Each
 * test starts with the data-platform stub and the tree data. Afterwards the maintenance table is
 * emptied and veh-1's hash field is removed.
 */
package com.zw.xz.controller;

import com.zw.ControllerTestBase;
import com.zw.TestStubs;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.xz.constant.XiZangRedisKeyEnum;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Maintenance records: the mileage of a maintenance checked against the data platform, the vehicle's next
 * maintenance kept in Redis.
 */
class VehicleMaintainControllerTest extends ControllerTestBase {
    /**
     * Two items: 4 × 60 = 240 and 1 × 35 = 35, the second with no units; 240 + 35 plus the labor
     * cost of 100 gives the extendedPrice of 375 sent by add.
     */
    private static final String ITEMS = "[{\"item\":\"机油\",\"units\":\"升\",\"price\":\"60\",\"number\":4,"
        + "\"count\":\"240\"},{\"item\":\"机滤\",\"price\":\"35\",\"number\":1,\"count\":\"35\"}]";

    @BeforeEach
    void load() throws Exception {
        TestStubs.paas();
        loadTreeData();
    }

    @AfterEach
    void clean() {
        cleanTreeData();
        jdbc.update("DELETE FROM zw_m_vehicle_maintain");
        RedisHelper.hdel(XiZangRedisKeyEnum.MONITOR_SERVICE_MILEAGE.of(), "veh-1");
    }

    /**
     * Only builds the add request, with a fixed driver, next date 2024-06-01, the items above and
     * the cost fields; the caller performs it.
     */
    private MockHttpServletRequestBuilder add(String vehicleId, String date, String mileage, String type) {
        return as(post("/klbd/vehicle/maintain")).param("vehicleId", vehicleId).param("driverName", "张师傅")
            .param("date", date).param("mileage", mileage).param("nextDate", "2024-06-01")
            .param("items", ITEMS).param("laborCost", "100").param("extendedPrice", "375").param("type", type);
    }

    /**
     * Downloads the export and returns the workbook's first sheet.
     */
    private Sheet export(String url) throws Exception {
        byte[] file = mvc.perform(as(get(url))).andReturn().getResponse().getContentAsByteArray();
        return new XSSFWorkbook(new ByteArrayInputStream(file)).getSheetAt(0);
    }

    @Test
    void addListEditExportAndDelete() throws Exception {
        // the vehicle's GPS mileage that day is 12086.3
        mvc.perform(add("veh-1", "2024-03-01", "12000", "1")).andExpect(jsonPath("$.msg").value("保养里程不能小于车辆当天的GPS里程"));
        // 12100 is not below the day's 12086.3, so this add passes where 12000 failed.
        mvc.perform(add("veh-1", "2024-03-01", "12100", "1")).andExpect(jsonPath("$.success").value(true));
        // This type-0 record sends mileage 1, yet the list below shows its mileage as null.
        mvc.perform(add("veh-2", "2024-03-05", "1", "0")).andExpect(jsonPath("$.success").value(true));
        // An empty vehicle id is reported as a vehicle that does not exist.
        mvc.perform(add("", "2024-03-05", "1", "0")).andExpect(jsonPath("$.msg").value("车辆不存在"));
        // The stored JSON holds the record's mileage and next date, both as strings.
        assertEquals("{\"nextMaintainMile\":\"12100\",\"nextMaintainPeriod\":\"2024-06-01\"}",
            RedisHelper.hget(XiZangRedisKeyEnum.MONITOR_SERVICE_MILEAGE.of(), "veh-1"));

        // The ordered matcher fixes the list order: the veh-2 record comes first, then veh-1.
        mvc.perform(as(get("/klbd/vehicle/maintain/list")))
            .andExpect(jsonPath("$.records[*].plateNumber", contains("叉车001", "藏A00001")))
            .andExpect(jsonPath("$.records[*].mileage", contains(null, "12100")));
        String id = jdbc.queryForObject("SELECT id FROM zw_m_vehicle_maintain WHERE vehicle_id = 'veh-1'", String.class);
        // The edit sends no type or cost fields; the Redis entry is rewritten with the new mileage
        // and next date.
        mvc.perform(as(post("/klbd/vehicle/maintain/edit")).param("id", id).param("vehicleId", "veh-1")
                .param("driverName", "王师傅").param("date", "2024-03-01").param("mileage", "12200")
                .param("nextDate", "2024-07-01").param("items", ITEMS))
            .andExpect(jsonPath("$.success").value(true));
        assertEquals("{\"nextMaintainMile\":\"12200\",\"nextMaintainPeriod\":\"2024-07-01\"}",
            RedisHelper.hget(XiZangRedisKeyEnum.MONITOR_SERVICE_MILEAGE.of(), "veh-1"));
        mvc.perform(as(get("/klbd/vehicle/maintain/list")).param("vehicleIds", "veh-1"))
            .andExpect(jsonPath("$.records[*].driverName", contains("王师傅")));
        // Two data rows after the header; cell 5 of row 2 holds 12200, so the edited veh-1 record
        // is the second row.
        Sheet list = export("/klbd/vehicle/maintain/export");
        assertEquals(2, list.getLastRowNum());
        assertEquals("12200", list.getRow(2).getCell(5).getStringCellValue());

        // The detail list pages over the record's items: with limit 1, page 2 is the second item,
        // and each item row carries the plate number.
        mvc.perform(as(get("/klbd/vehicle/maintain/detail/list")).param("id", id).param("limit", "1").param("page", "2"))
            .andExpect(jsonPath("$.totalRecords").value(2))
            .andExpect(jsonPath("$.records[0].item").value("机滤"))
            .andExpect(jsonPath("$.records[0].plateNumber").value("藏A00001"));
        Sheet detail = export("/klbd/vehicle/maintain/detail/export?id=" + id);
        assertEquals("机油", detail.getRow(1).getCell(2).getStringCellValue());
        // The count sent as "240" is exported as the text "240.0".
        assertEquals("240.0", detail.getRow(1).getCell(8).getStringCellValue());

        // The period comes from the day's GPS mileage rather than the recorded 12200: 12086.3 +
        // 5000 = 17086.3, due 90 days after 2024-03-01.
        mvc.perform(as(get("/klbd/vehicle/maintain/period")).param("monitorId", "veh-1")
                .param("maintainDate", "2024-03-01"))
            .andExpect(jsonPath("$.obj.nextMaintainMileage").value(17086.3))
            .andExpect(jsonPath("$.obj.nextMaintainPeriod").value("2024-05-30"));

        // Deleting veh-1's only record clears its hash field; deleting the same id again reports
        // that the record does not exist.
        mvc.perform(as(delete("/klbd/vehicle/maintain/" + id))).andExpect(jsonPath("$.success").value(true));
        assertNull(RedisHelper.hget(XiZangRedisKeyEnum.MONITOR_SERVICE_MILEAGE.of(), "veh-1"));
        mvc.perform(as(delete("/klbd/vehicle/maintain/" + id))).andExpect(jsonPath("$.msg").value("车辆维保记录不存在"));

        // the next maintenance is the latest maintenance's, also after an older one is added or the latest deleted
        mvc.perform(add("veh-1", "2024-03-01", "12100", "1")).andExpect(jsonPath("$.success").value(true));
        // The older record, dated 2024-02-20 but added after the 2024-03-01 one, leaves the entry
        // at the later record's values.
        mvc.perform(add("veh-1", "2024-02-20", "12090", "1")).andExpect(jsonPath("$.success").value(true));
        assertEquals("{\"nextMaintainMile\":\"12100\",\"nextMaintainPeriod\":\"2024-06-01\"}",
            RedisHelper.hget(XiZangRedisKeyEnum.MONITOR_SERVICE_MILEAGE.of(), "veh-1"));
        String latest = jdbc.queryForObject("SELECT id FROM zw_m_vehicle_maintain WHERE date = '2024-03-01'",
            String.class);
        // With the 2024-03-01 record gone, the 2024-02-20 record's 12090 becomes the stored
        // mileage.
        mvc.perform(as(delete("/klbd/vehicle/maintain/" + latest))).andExpect(jsonPath("$.success").value(true));
        assertEquals("{\"nextMaintainMile\":\"12090\",\"nextMaintainPeriod\":\"2024-06-01\"}",
            RedisHelper.hget(XiZangRedisKeyEnum.MONITOR_SERVICE_MILEAGE.of(), "veh-1"));
    }
}
