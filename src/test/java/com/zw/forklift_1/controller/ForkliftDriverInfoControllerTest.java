/*
 * Covers the driver-info endpoints end to end and checks each write in three places: the database
 * table, the per-driver Redis hash, and the driver records pushed to the smart-platform stub,
 * which starts once for the whole class. Test drivers share a fixed name prefix so clean can find
 * them. clean deletes their Redis hashes before their rows, because the hash keys come from those
 * rows' ids, and then removes the extra vehicle and relation rows. add posts a driver and returns
 * its id, read back by name.
 */
package com.zw.forklift_1.controller;

import com.alibaba.fastjson.JSONObject;
import com.zw.ControllerTestBase;
import com.zw.TestStubs;
import com.zw.forklift_1.constant.ForkliftRedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.hasItems;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class ForkliftDriverInfoControllerTest extends ControllerTestBase {
    @BeforeAll
    static void startStub() throws Exception {
        TestStubs.tzSmartPlatform();
    }

    @AfterEach
    void clean() {
        jdbc.queryForList("SELECT id FROM zw_m_forklift_driver_info WHERE name LIKE '测试%'", String.class)
            .forEach(id -> RedisHelper.delete(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_INFO_MAP.of(id)));
        jdbc.update("DELETE FROM zw_m_forklift_driver_info WHERE name LIKE '测试%'");
        jdbc.update("DELETE FROM zw_m_forklift_driver_related WHERE id = 'rel-driver-test'");
        jdbc.update("DELETE FROM zw_m_vehicle_info WHERE id = 'veh-driver-test'");
    }

    /**
     * Every field except name and credential number is fixed: the root organisation, work status 0
     * and a single expiry date.
     */
    private MockHttpServletRequestBuilder addRequest(String name, String credentialNum) {
        return as(post("/forklift/driverInfo")).param("name", name).param("credentialNum", credentialNum)
            .param("orgId", ROOT_ORG).param("workStatus", "0").param("credentialExpireDate", "2030-06-30");
    }

    /**
     * Reads the id back by name, so names must be unique among the rows; queryForObject fails if
     * two rows share a name.
     */
    private String add(String name, String credentialNum) throws Exception {
        mvc.perform(addRequest(name, credentialNum)).andExpect(jsonPath("$.obj").value(true));
        return jdbc.queryForObject("SELECT id FROM zw_m_forklift_driver_info WHERE name = ?", String.class, name);
    }

    private MockHttpServletRequestBuilder editRequest(String id) {
        // Always resends TEST001, the first driver's own credential, with the same name and
        // organisation. Editing that driver must therefore not treat its own credential as a
        // duplicate, and one edit differs from another only in the parameters added to it.
        return as(post("/forklift/driverInfo/edit")).param("id", id).param("name", "测试甲改")
            .param("credentialNum", "TEST001").param("orgId", ROOT_ORG).param("workStatus", "1")
            .param("credentialExpireDate", "2031-01-01");
    }

    @Test
    void addEditDetailListTreeExportAndDelete() throws Exception {
        String first = add("测试甲", "TEST001");
        String second = add("测试乙", "TEST002");
        jdbc.update("INSERT INTO zw_m_vehicle_info (id, brand, org_id) VALUES ('veh-driver-test', '测试驾驶车', ?)",
            ROOT_ORG);
        // This relation binds the first driver to the test vehicle. As a result, delete refuses
        // that driver and the pushed driver record carries a vehicleId.
        jdbc.update("INSERT INTO zw_m_forklift_driver_related (id, monitor_id, driver_id) VALUES "
            + "('rel-driver-test', 'veh-driver-test', ?)", first);

        // An edit that includes a phone stores it in the Redis hash. The next edit, sent without a
        // phone, must remove that field from the hash.
        mvc.perform(editRequest(first).param("phone", "13900000009")).andExpect(jsonPath("$.obj").value(true));
        assertEquals("13900000009", RedisHelper.hget(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_INFO_MAP.of(first), "phone"));
        mvc.perform(editRequest(first)).andExpect(jsonPath("$.obj").value(true));
        assertNull(RedisHelper.hget(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_INFO_MAP.of(first), "phone"));
        // The detail shows the edited name, the root organisation's name and the new expiry date.
        mvc.perform(as(get("/forklift/driverInfo/" + first)))
            .andExpect(jsonPath("$.obj.name").value("测试甲改"))
            .andExpect(jsonPath("$.obj.orgName").value("平台"))
            .andExpect(jsonPath("$.obj.credentialExpireDate").value("2031-01-01"));
        assertEquals("测试甲改", RedisHelper.hget(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_INFO_MAP.of(first), "name"));
        // The latest push to the driver endpoint carries the edited name and the bound vehicle's
        // id.
        List<JSONObject> pushed = TestStubs.tzSmartPlatform().getReceived("/api/v1/vehicleDriverReceive");
        JSONObject driver = pushed.get(pushed.size() - 1).getJSONArray("data").getJSONObject(0);
        assertEquals(Map.of("name", "测试甲改", "vehicleId", "veh-driver-test"),
            Map.of("name", driver.getString("name"), "vehicleId", driver.getString("vehicleId")));

        // Both test drivers match the fuzzy name. The first one shows one related vehicle, and its
        // workStatus of 1 is shown as label text rather than the number.
        mvc.perform(as(post("/forklift/driverInfo/list")).param("fuzzyName", "测试"))
            .andExpect(jsonPath("$.totalRecords").value(2))
            .andExpect(jsonPath("$.records[?(@.id == '" + first + "')].relatedVehicle").value(1))
            .andExpect(jsonPath("$.records[?(@.id == '" + first + "')].workStatus").value("离职"));
        // Tree search mode 1 matches on the name and returns driver nodes of type forkliftDriver.
        mvc.perform(as(get("/forklift/driverInfo/tree")).param("searchModel", "1").param("searchValue", "测试"))
            .andExpect(jsonPath("$.obj[?(@.type == 'forkliftDriver')].title", hasItems("测试甲改", "测试乙")));
        byte[] file = mvc.perform(as(get("/forklift/driverInfo/list/export")).param("fuzzyName", "测试"))
            .andReturn().getResponse().getContentAsByteArray();
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(file))) {
            // getLastRowNum is zero-based, so 2 means three rows: one row ahead of the two
            // drivers.
            assertEquals(2, book.getSheetAt(0).getLastRowNum());
        }

        // Delete refuses the first driver while its relation row still exists.
        mvc.perform(as(delete("/forklift/driverInfo/" + first)))
            .andExpect(jsonPath("$.msg").value("驾驶员绑定了车辆,请解绑车辆后再删除"));
        // The batch deletes only what it can, here just the unbound second driver, so number is 1
        // and that driver's Redis hash is gone.
        mvc.perform(as(post("/forklift/driverInfo/del/batch")).param("driverIds", first + "," + second))
            .andExpect(jsonPath("$.obj.number").value(1));
        assertFalse(RedisHelper.isContainsKey(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_INFO_MAP.of(second)));
        // Removing the relation row lets the single delete of the first driver succeed.
        jdbc.update("DELETE FROM zw_m_forklift_driver_related WHERE id = 'rel-driver-test'");
        mvc.perform(as(delete("/forklift/driverInfo/" + first))).andExpect(jsonPath("$.obj").value(true));
        // a driver no longer there does not stop the batch
        String third = add("测试丙", "TEST005");
        // drv-none matches no driver, yet the batch still deletes the third driver, which leaves
        // no test rows.
        mvc.perform(as(post("/forklift/driverInfo/del/batch")).param("driverIds", "drv-none," + third))
            .andExpect(jsonPath("$.success").value(true));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM zw_m_forklift_driver_info WHERE name LIKE '测试%'",
            Integer.class));
    }

    @Test
    void credentialNumberIsUniquePerWorkStatus() throws Exception {
        add("测试丙", "TEST003");
        // A new driver whose credential is already held by a driver in work status 0 is refused
        // with the duplicate message.
        mvc.perform(addRequest("测试丁", "TEST003"))
            .andExpect(jsonPath("$.success").value(false))
            .andExpect(jsonPath("$.msg").value("驾驶员证件号已存在,并且在职,请联系管理人员"));
        // An empty name is rejected with the name-required message.
        mvc.perform(addRequest("", "TEST004")).andExpect(jsonPath("$.msg").value("驾驶员姓名不能为空"));
    }
}
