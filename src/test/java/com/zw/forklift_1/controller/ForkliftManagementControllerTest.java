/*
 * Drives the forklift management endpoints through MockMvc and checks that adding, updating,
 * listing, exporting and deleting a forklift keep the vehicle tables, the MONITOR_INFO cache and
 * the pushes recorded by TzSmartPlatformStub in step. Test forklifts are found by the brand prefix
 * 测试叉车, which the cleanup uses to reach every row and cache entry it must remove. The add helper
 * returns the id the server assigned, so later calls go by that id. Driver rows are written
 * straight into their tables through jdbc, not through an endpoint.
 */
package com.zw.forklift_1.controller;

import com.alibaba.fastjson.JSONObject;
import com.zw.ControllerTestBase;
import com.zw.TestStubs;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.stubs.TzSmartPlatformStub;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class ForkliftManagementControllerTest extends ControllerTestBase {
    /**
     * Started once for the whole class and kept so the update test can read the messages the
     * server pushed to it.
     */
    private static TzSmartPlatformStub tzStub;

    @BeforeAll
    static void startStub() throws Exception {
        tzStub = TestStubs.tzSmartPlatform();
    }

    @BeforeEach
    void types() {
        // INSERT IGNORE lets this run before every test without failing on the row left by an
        // earlier one; the add helper's powerType 't-electric' and the detail's powerTypeName both
        // depend on it.
        jdbc.update("INSERT IGNORE INTO zw_m_vehicle_type (id, vehicle_type) VALUES ('t-electric', '电动叉车')");
    }

    @AfterEach
    void clean() {
        // The ids must be read before the vehicle rows are deleted, because the Redis keys and
        // forklift_info rows are keyed by vehicle id, not by brand.
        List<String> ids = jdbc.queryForList("SELECT id FROM zw_m_vehicle_info WHERE brand LIKE '测试叉车%'",
            String.class);
        ids.forEach(id -> {
            RedisHelper.delete(RedisKeyEnum.MONITOR_INFO.of(id));
            RedisHelper.removeFromList(RedisKeyEnum.VEHICLE_SORT_LIST.of(), id);
            // A forklift added under ROOT_ORG with no device sits in that org's unbound-vehicle
            // hash, so its id is removed there as well.
            RedisHelper.hdel(RedisKeyEnum.ORG_UNBIND_VEHICLE.of(ROOT_ORG), id);
            jdbc.update("DELETE FROM zw_m_forklift_info WHERE vehicle_id = ?", id);
        });
        jdbc.update("DELETE FROM zw_m_vehicle_info WHERE brand LIKE '测试叉车%'");
        // The driver and its relation are only made by the first test; deleting them by fixed id
        // is harmless when they do not exist.
        jdbc.update("DELETE FROM zw_m_forklift_driver_related WHERE id = 'rel-test'");
        jdbc.update("DELETE FROM zw_m_forklift_driver_info WHERE id = 'drv-test'");
    }

    /**
     * Posts a forklift with fixed org, power type, maker, type and crane load, and expects obj
     * true. The id is then read back by brand, so brands must differ between calls: queryForObject
     * fails unless exactly one row matches.
     */
    private String add(String brand, String model) throws Exception {
        mvc.perform(as(post("/forklift/management")).param("brand", brand).param("orgId", ROOT_ORG)
                .param("orgName", "平台").param("powerType", "t-electric").param("model", model)
                .param("manufactureCompany", "11").param("type", "平衡重").param("craneLoad", "3000"))
            .andExpect(jsonPath("$.obj").value(true));
        return jdbc.queryForObject("SELECT id FROM zw_m_vehicle_info WHERE brand = ?", String.class, brand);
    }

    @Test
    void addUpdateDetailListExportAndDelete() throws Exception {
        String first = add("测试叉车01", "CPD30");
        String second = add("测试叉车02", "CPD20");
        // The driver is linked to the first forklift before the update, so the update's push to
        // the platform carries this driver with the forklift's new brand.
        jdbc.update("INSERT INTO zw_m_forklift_driver_info (id, org_id, name, credential_num) VALUES "
            + "('drv-test', ?, '李四', 'T0001')", ROOT_ORG);
        jdbc.update("INSERT INTO zw_m_forklift_driver_related (id, monitor_id, driver_id) VALUES "
            + "('rel-test', ?, 'drv-test')", first);

        mvc.perform(as(post("/forklift/management/update")).param("vehicleId", first).param("brand", "测试叉车01A")
                .param("orgId", ROOT_ORG).param("orgName", "平台").param("powerType", "t-electric")
                .param("model", "CPD35").param("craneLoad", "3500"))
            .andExpect(jsonPath("$.obj").value(true));
        mvc.perform(as(get("/forklift/management/" + first)))
            .andExpect(jsonPath("$.obj.brand").value("测试叉车01A"))
            .andExpect(jsonPath("$.obj.model").value("CPD35"))
            .andExpect(jsonPath("$.obj.powerTypeName").value("电动叉车"));
        // Only these three hash fields are read, and the map must equal exactly the updated name,
        // model and crane load, the load being stored as the string "3500".
        Map<String, String> cached = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(first),
            List.of("name", "forkliftModel", "forkliftCraneLoad"));
        assertEquals(Map.of("name", "测试叉车01A", "forkliftModel", "CPD35", "forkliftCraneLoad", "3500"), cached);
        List<JSONObject> pushed = tzStub.getReceived("/api/v1/vehicleDriverReceive");
        // The last push is taken because earlier adds may also have pushed; its first data item is
        // the driver linked above.
        JSONObject driver = pushed.get(pushed.size() - 1).getJSONArray("data").getJSONObject(0);
        assertEquals("李四", driver.getString("name"));
        assertEquals("测试叉车01A", driver.getString("licenseNo"));

        // Both test forklifts match; the newer 测试叉车02 comes first, and the second record, the
        // updated first forklift, counts the one linked driver.
        mvc.perform(as(post("/forklift/management/list")).param("simpleQueryParam", "测试叉车"))
            .andExpect(jsonPath("$.totalRecords").value(2))
            .andExpect(jsonPath("$.records[0].brand").value("测试叉车02"))
            .andExpect(jsonPath("$.records[1].driverNum").value(1));
        mvc.perform(as(post("/forklift/management/list")).param("simpleQueryParam", "01A"))
            .andExpect(jsonPath("$.totalRecords").value(1));
        // Page 4 with limit 1 asks for the fourth of only 2 rows, so the total stays 2 while the
        // page holds no records.
        mvc.perform(as(post("/forklift/management/list")).param("simpleQueryParam", "测试叉车").param("page", "4")
                .param("limit", "1"))
            .andExpect(jsonPath("$.totalRecords").value(2))
            .andExpect(jsonPath("$.records", hasSize(0)));

        byte[] file = mvc.perform(as(get("/forklift/management/list/export")).param("simpleQueryParam", "测试叉车"))
            .andReturn().getResponse().getContentAsByteArray();
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(file))) {
            // getLastRowNum is zero-based, so 2 means three rows: one leading row and one for each
            // of the two matching forklifts.
            assertEquals(2, book.getSheetAt(0).getLastRowNum());
        }

        mvc.perform(as(delete("/forklift/management/" + second))).andExpect(jsonPath("$.obj").value(true));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM zw_m_forklift_info WHERE vehicle_id = ?",
            Integer.class, second));
        // Deleting must also drop the forklift's MONITOR_INFO hash, not only its forklift_info
        // row.
        assertFalse(RedisHelper.isContainsKey(RedisKeyEnum.MONITOR_INFO.of(second)));
    }

    @Test
    void rejectsEmptyOrDuplicateBrandAndOverlongModel() throws Exception {
        // The blank brand fails validation, and the message names the field as 【车牌号】.
        mvc.perform(as(post("/forklift/management")).param("brand", "").param("orgId", ROOT_ORG)
                .param("orgName", "平台").param("powerType", "t-electric"))
            .andExpect(jsonPath("$.success").value(false))
            .andExpect(jsonPath("$.msg", containsString("【车牌号】不能为空！")));
        add("测试叉车03", "X");
        // Same brand as the forklift just added, so the add is refused with the "already in use"
        // message for that name.
        mvc.perform(as(post("/forklift/management")).param("brand", "测试叉车03").param("orgId", ROOT_ORG)
                .param("orgName", "平台").param("powerType", "t-electric"))
            .andExpect(jsonPath("$.msg").value("不好意思，你来晚了！监控对象【测试叉车03】已被使用"));
        // "CPD30-0123456789ABCDE" is 6 + 10 + 5 = 21 characters, one over the 20 allowed for the
        // model.
        mvc.perform(as(post("/forklift/management")).param("brand", "测试叉车05").param("orgId", ROOT_ORG)
                .param("orgName", "平台").param("powerType", "t-electric").param("model", "CPD30-0123456789ABCDE"))
            .andExpect(jsonPath("$.msg", containsString("产品型号最多20个字符")));
    }

    @Test
    void boundForkliftIsNotDeleted() throws Exception {
        String id = add("测试叉车04", "X");
        // A zw_m_config row tying the forklift to a device makes it count as bound, so the delete
        // must answer obj false.
        jdbc.update("INSERT INTO zw_m_config (id, monitor_id, device_id) VALUES ('cfg-test', ?, 'dev-test')", id);
        try {
            mvc.perform(as(delete("/forklift/management/" + id))).andExpect(jsonPath("$.obj").value(false));
        } finally {
            // The config row is removed in finally so it cannot outlive a failed assertion; clean
            // does not touch zw_m_config.
            jdbc.update("DELETE FROM zw_m_config WHERE id = 'cfg-test'");
        }
    }
}
