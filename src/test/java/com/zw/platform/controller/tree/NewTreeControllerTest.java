/*
 * Checks the common tree endpoints against the shared tree fixture, which is loaded before each
 * test and removed after it. The structure endpoint returns orgs, groups and vehicles as one flat
 * list linked by parentId. The user-org vehicles endpoint returns bare vehicle ids, narrowed by
 * optional filters.
 */
package com.zw.platform.controller.tree;

import com.zw.ControllerTestBase;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class NewTreeControllerTest extends ControllerTestBase {
    @BeforeEach
    void load() throws Exception {
        loadTreeData();
    }

    @AfterEach
    void clean() {
        cleanTreeData();
    }

    @Test
    void structureShowsOrgsGroupsAndBoundVehicles() throws Exception {
        // Six nodes in all; the JSONPath filters pick nodes by id or type, and the vehicle titles
        // show which vehicles are bound into groups.
        mvc.perform(as(post("/m/newTree/common/structure")))
            .andExpect(jsonPath("$.obj", hasSize(6)))
            .andExpect(jsonPath("$.obj[?(@.id == 'org-east')].parentId")
                .value(ROOT_ORG))
            .andExpect(jsonPath("$.obj[?(@.id == 'grp-2')].type").value("assignment"))
            .andExpect(jsonPath("$.obj[?(@.id == 'veh-2')].parentId").value("grp-2"))
            .andExpect(jsonPath("$.obj[?(@.type == 'vehicle')].title", containsInAnyOrder("藏A00001", "叉车001")));
        // The protocol filter leaves veh-2 as the only vehicle node.
        mvc.perform(as(post("/m/newTree/common/structure")).param("t808Protocols", "11"))
            .andExpect(jsonPath("$.obj[?(@.type == 'vehicle')].id", containsInAnyOrder("veh-2")));
        // by vehicle name: the orgs and groups above it are not searched by that name
        mvc.perform(as(post("/m/newTree/common/structure")).param("searchModel", "2").param("searchValue", "叉车001"))
            .andExpect(jsonPath("$.obj[?(@.type == 'vehicle')].id", containsInAnyOrder("veh-2")));
        // At level 0 exactly two nodes come back, both of type group.
        mvc.perform(as(post("/m/newTree/common/structure")).param("level", "0"))
            .andExpect(jsonPath("$.obj[*].type", containsInAnyOrder("group", "group")));
    }

    @Test
    void userOrgVehiclesWithFilters() throws Exception {
        mvc.perform(as(post("/m/newTree/common/user/org/vehicles")))
            .andExpect(jsonPath("$.obj", containsInAnyOrder("veh-1", "veh-2", "veh-3")));
        // Filtering by the type name 叉车 drops veh-1.
        mvc.perform(as(post("/m/newTree/common/user/org/vehicles")).param("vehicleTypeName", "叉车"))
            .andExpect(jsonPath("$.obj", containsInAnyOrder("veh-2", "veh-3")));
        // monitorType 1 matches none of the fixture's vehicles, so the list is empty.
        mvc.perform(as(post("/m/newTree/common/user/org/vehicles")).param("monitorType", "1"))
            .andExpect(jsonPath("$.obj", hasSize(0)));
    }
}
