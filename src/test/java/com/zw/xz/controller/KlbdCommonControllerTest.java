/*
 * Checks the common endpoints. These cover a driver tree built from professionals rows placed
 * under their orgs, the camp list, and the next maintenance mileage and date derived from a
 * vehicle's positions. Two drivers with ids starting "pro-t" are inserted before the tree data and
 * deleted by that prefix afterwards.
 */
package com.zw.xz.controller;

import com.zw.ControllerTestBase;
import com.zw.TestStubs;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItems;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Common: driver tree, one-level camps, and the maintenance period from the vehicle's last position of the day.
 */
class KlbdCommonControllerTest extends ControllerTestBase {
    @BeforeEach
    void load() throws Exception {
        TestStubs.paas();
        // One driver sits under the root org and one under org-east, so drivers appear at two
        // levels of the tree.
        jdbc.update("INSERT INTO zw_m_professionals_info (id, name, org_id, phone) VALUES "
            + "('pro-t1', '测试张师傅', ?, '13900000011'), ('pro-t2', '测试李师傅', 'org-east', '13900000012')", ROOT_ORG);
        loadTreeData();
    }

    @AfterEach
    void clean() {
        cleanTreeData();
        jdbc.update("DELETE FROM zw_m_professionals_info WHERE id LIKE 'pro-t%'");
    }

    @Test
    void driverTreeCampsAndPeriod() throws Exception {
        // The contains matcher is ordered, so the drivers must be listed as 张 then 李.
        mvc.perform(as(get("/klbd/common/driver/tree")))
            .andExpect(jsonPath("$.obj[?(@.type == 'driver')].title", contains("测试张师傅", "测试李师傅")))
            .andExpect(jsonPath("$.obj[?(@.id == 'pro-t2')].parentId", contains("org-east")));
        // searchModel 1: drivers by name
        mvc.perform(as(get("/klbd/common/driver/tree")).param("searchModel", "1").param("searchValue", "李"))
            .andExpect(jsonPath("$.obj[?(@.type == 'driver')].id", contains("pro-t2")));
        // The first camp is the top one, and its parentId is an empty string.
        mvc.perform(as(get("/klbd/common/camps")))
            .andExpect(jsonPath("$.obj[*].title", hasItems("平台", "东区车队")))
            .andExpect(jsonPath("$.obj[0].parentId").value(""));
        // the last position of the day (12086.3) plus the default 5000, and 90 days
        mvc.perform(as(get("/klbd/common/vehicle/maintain/period")).param("monitorId", "veh-1")
                .param("maintainDate", "2024-03-01"))
            .andExpect(jsonPath("$.obj.nextMaintainMileage").value(17086.3))
            .andExpect(jsonPath("$.obj.nextMaintainPeriod").value("2024-05-30"));
        // On 2024-03-02 the mileage is 5000.0, the default alone.
        mvc.perform(as(get("/klbd/common/vehicle/maintain/period")).param("monitorId", "veh-1")
                .param("maintainDate", "2024-03-02"))
            .andExpect(jsonPath("$.obj.nextMaintainMileage").value(5000.0));
    }
}
