/*
 * Drives the mini-program driver endpoints through MockMvc and checks their effects in the JSON
 * responses and directly in the driver tables through JDBC. setUp loads the shared tree data
 * before each test. clean empties the three driver tables, removes the extra user and drops the
 * tree data, so no rows carry from one test into the next. The helpers add, driverId and monitors
 * wrap the add request, the identity-card lookup and the bound-forklift query, and the tests chain
 * these three together.
 */
package com.zw.forklift.controller.mobile;

import com.zw.ControllerTestBase;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Mini-program drivers and their forklifts, over the forklifts veh-2 (叉车001) and veh-3 (叉车002) of org-east.
 */
class ForkliftAppDriverControllerTest extends ControllerTestBase {
    @BeforeEach
    void setUp() throws Exception {
        loadTreeData();
    }

    @AfterEach
    void clean() {
        // Every row of the three driver tables is deleted, not only the rows a test added, so each
        // test starts with no drivers or bindings.
        for (String table : new String[] {"zw_m_forklift_driver", "zw_m_forklift_driver_input",
            "zw_m_forklift_driver_monitor"}) {
            jdbc.update("DELETE FROM " + table);
        }
        // The user that theUsersRightsComeFirst inserts is removed by id, so the next run's insert
        // starts with no such user.
        jdbc.update("DELETE FROM zw_c_user WHERE id = 'user-xcx'");
        cleanTreeData();
    }

    /**
     * Posts the four form fields through as(...) and returns the ResultActions, so each caller can
     * assert either success or a specific error message.
     */
    private ResultActions add(String name, String identityCard, String orgId, String monitorId) throws Exception {
        return mvc.perform(as(post("/xcx/forklift/driver")).param("name", name).param("identityCard", identityCard)
            .param("orgId", orgId).param("monitorId", monitorId));
    }

    /**
     * Reads a driver's generated id by identity card. JdbcTemplate.queryForObject throws if no row
     * or more than one row matches, so this lookup also confirms that the card is stored exactly
     * once.
     */
    private long driverId(String identityCard) {
        return jdbc.queryForObject("SELECT id FROM zw_m_forklift_driver WHERE identity_card = ?", Long.class,
            identityCard);
    }

    private ResultActions monitors(long driverId) throws Exception {
        return mvc.perform(as(get("/xcx/forklift/driver/monitors")).param("id", String.valueOf(driverId)));
    }

    @Test
    void addListEditAndDelete() throws Exception {
        add("张三", "11010519491231002X", "org-east", "veh-2").andExpect(jsonPath("$.success").value(true));
        add("李四", "110101199003070011", "org-east", "veh-3").andExpect(jsonPath("$.success").value(true));
        // an identity card already used binds its driver to the forklift instead of adding one
        add("王五", "11010519491231002X", "org-east", "veh-3").andExpect(jsonPath("$.success").value(true));
        // There were three successful adds but there are only two rows, because the third add
        // reused the first card and created no new driver.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM zw_m_forklift_driver", Integer.class));
        // The reused driver is now bound to both veh-2 and veh-3, which are listed by forklift
        // name in any order.
        monitors(driverId("11010519491231002X"))
            .andExpect(jsonPath("$.obj[*].monitorName", containsInAnyOrder("叉车001", "叉车002")));
        // This card differs from an accepted card only in its last character and is rejected as an
        // invalid identity card, so validation covers that final character.
        add("赵六", "110101199003070012", "org-east", "veh-2").andExpect(jsonPath("$.msg").value("驾驶员身份证号不正确"));
        // org-none is an organisation the user has no rights to, so the add fails with the
        // organisation-permission message.
        add("赵六", "500101198506151233", "org-none", "veh-2").andExpect(jsonPath("$.msg").value("用户无组织权限"));

        // The list puts 李四 first. records[1] is the first driver: its card is masked down to the
        // first three and last four characters (3 + 11 stars + 4 = 18), and its input forklift is
        // the one from its first add, veh-2.
        mvc.perform(as(get("/xcx/forklift/driver/list")))
            .andExpect(jsonPath("$.totalRecords").value(2))
            .andExpect(jsonPath("$.records[*].name", contains("李四", "张三")))
            .andExpect(jsonPath("$.records[1].identityCard").value("110***********002X"))
            .andExpect(jsonPath("$.records[1].inputMonitorName").value("叉车001"))
            .andExpect(jsonPath("$.records[1].orgName").value("东区车队"));
        long lisi = driverId("110101199003070011");
        // The edit sends only id, name and organisation, with no identity card.
        mvc.perform(as(post("/xcx/forklift/driver/edit")).param("id", String.valueOf(lisi)).param("name", "李四四")
            .param("orgId", "org-east")).andExpect(jsonPath("$.success").value(true));
        // The simple query '李' matches the renamed driver and not 张三.
        mvc.perform(as(get("/xcx/forklift/driver/list")).param("simpleQueryParam", "李"))
            .andExpect(jsonPath("$.records[*].name", contains("李四四")));

        // Deleting a driver also removes its forklift bindings, which the next line checks
        // directly in the monitor table.
        mvc.perform(as(delete("/xcx/forklift/driver/" + lisi))).andExpect(jsonPath("$.success").value(true));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM zw_m_forklift_driver_monitor WHERE driver_id = ?",
            Integer.class, lisi));
        mvc.perform(as(get("/xcx/forklift/driver/list"))).andExpect(jsonPath("$.records[*].name", contains("张三")));
    }

    @Test
    void theUsersRightsComeFirst() throws Exception {
        // This add creates the driver that both later requests in this test address through its
        // card.
        add("张三", "11010519491231002X", ROOT_ORG, "veh-1").andExpect(jsonPath("$.success").value(true));
        // a known identity card is not bound to a forklift the user may not see (veh-9 is in none of its groups)
        add("张三", "11010519491231002X", ROOT_ORG, "veh-9").andExpect(jsonPath("$.msg").value("用户无车辆权限"));
        // a user of org-east may not edit a driver of the root organisation, even keeping its organisation
        jdbc.update("INSERT INTO zw_c_user (id, username, password, org_id) VALUES ('user-xcx', 'xcx-t', '{noop}pw', "
            + "'org-east')");
        // This request skips as() and authenticates with HTTP Basic as the org-east user, so the
        // permission check runs against that user's organisation. The {noop} prefix marks the
        // stored password as unencoded for Spring Security's delegating password encoder.
        mvc.perform(post("/xcx/forklift/driver/edit").with(httpBasic("xcx-t", "pw"))
                .param("id", String.valueOf(driverId("11010519491231002X"))).param("name", "张三三").param("orgId", ROOT_ORG))
            .andExpect(jsonPath("$.msg").value("用户无组织权限"));
    }

    @Test
    void bindListAndUnbindForklifts() throws Exception {
        add("张三", "11010519491231002X", "org-east", "veh-2");
        long id = driverId("11010519491231002X");
        // Binding another forklift by driver id keeps the existing veh-2 binding.
        mvc.perform(as(post("/xcx/forklift/driver/add/monitor")).param("id", String.valueOf(id))
            .param("monitorId", "veh-3")).andExpect(jsonPath("$.success").value(true));
        monitors(id).andExpect(jsonPath("$.obj[*].monitorId", containsInAnyOrder("veh-2", "veh-3")));
        // Unbinding names the driver with driverId, whereas the bind request uses id.
        mvc.perform(as(post("/xcx/forklift/driver/unBind/monitor")).param("driverId", String.valueOf(id))
            .param("monitorId", "veh-3")).andExpect(jsonPath("$.success").value(true));
        // Only veh-2 (叉车001) is left bound.
        monitors(id).andExpect(jsonPath("$.obj[*].monitorName", contains("叉车001")));
        // id + 1 names no driver, because this test adds only one driver and clean empties the
        // table between tests.
        mvc.perform(as(post("/xcx/forklift/driver/add/monitor")).param("id", String.valueOf(id + 1))
            .param("monitorId", "veh-3")).andExpect(jsonPath("$.msg").value("驾驶员不存在"));
    }
}
