package com.zw.platform.controller.tree;

import com.zw.ControllerTestBase;
import com.zw.platform.basic.service.CacheService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ScriptUtils;

import javax.sql.DataSource;
import java.sql.Connection;
import java.util.List;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class NewTreeControllerTest extends ControllerTestBase {
    @Autowired
    private DataSource dataSource;

    @Autowired
    private List<CacheService> cacheServices;

    @BeforeEach
    void load() throws Exception {
        clean();
        try (Connection connection = dataSource.getConnection()) {
            ScriptUtils.executeSqlScript(connection, new ClassPathResource("sql/tree-data.sql"));
        }
        cacheServices.forEach(CacheService::initCache);
    }

    @AfterEach
    void clean() {
        for (String table : new String[] {"zw_c_group", "zw_m_vehicle_info", "zw_m_device_info", "zw_m_sim_card_info",
            "zw_m_config"}) {
            jdbc.update("DELETE FROM " + table + " WHERE id LIKE 'veh-%' OR id LIKE 'grp-%' OR id LIKE 'dev-%'"
                + " OR id LIKE 'sim-%' OR id LIKE 'cfg-%'");
        }
        jdbc.update("DELETE FROM zw_c_group_monitor");
        jdbc.update("DELETE FROM zw_c_user_group");
        jdbc.update("DELETE FROM zw_c_organization WHERE uuid = 'org-east'");
        jdbc.update("DELETE FROM zw_m_vehicle_type WHERE id LIKE 'vt-%'");
    }

    @Test
    void structureShowsOrgsGroupsAndBoundVehicles() throws Exception {
        mvc.perform(as(post("/m/newTree/common/structure")))
            .andExpect(jsonPath("$.obj", hasSize(6)))
            .andExpect(jsonPath("$.obj[?(@.id == 'org-east')].parentId")
                .value("6e3b7c1a-0f2d-4d1e-9a55-1b2f3c4d5e60"))
            .andExpect(jsonPath("$.obj[?(@.id == 'grp-2')].type").value("assignment"))
            .andExpect(jsonPath("$.obj[?(@.id == 'veh-2')].parentId").value("grp-2"))
            .andExpect(jsonPath("$.obj[?(@.type == 'vehicle')].title", containsInAnyOrder("藏A00001", "叉车001")));
        mvc.perform(as(post("/m/newTree/common/structure")).param("t808Protocols", "11"))
            .andExpect(jsonPath("$.obj[?(@.type == 'vehicle')].id", containsInAnyOrder("veh-2")));
        mvc.perform(as(post("/m/newTree/common/structure")).param("level", "0"))
            .andExpect(jsonPath("$.obj[*].type", containsInAnyOrder("group", "group")));
    }

    @Test
    void userOrgVehiclesWithFilters() throws Exception {
        mvc.perform(as(post("/m/newTree/common/user/org/vehicles")))
            .andExpect(jsonPath("$.obj", containsInAnyOrder("veh-1", "veh-2", "veh-3")));
        mvc.perform(as(post("/m/newTree/common/user/org/vehicles")).param("vehicleTypeName", "叉车"))
            .andExpect(jsonPath("$.obj", containsInAnyOrder("veh-2", "veh-3")));
        mvc.perform(as(post("/m/newTree/common/user/org/vehicles")).param("monitorType", "1"))
            .andExpect(jsonPath("$.obj", hasSize(0)));
    }
}
