/*
 * Base class for controller tests that boots the full application under the test profile and
 * drives it through MockMvc with HTTP Basic credentials. Subclasses seed an organisation tree from
 * sql/tree-data.sql with loadTreeData, which first clears old rows, runs the script, then
 * reinitialises every CacheService so lookups see the new rows; cleanTreeData removes the tree
 * again. The await helper polls a condition for effects that arrive later, and uplink posts a
 * terminal message as JSON to a local HTTP endpoint on port 28091.
 */
package com.zw;

import com.zw.platform.basic.service.CacheService;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;

/**
 * The program started against the test database, called over HTTP as the seeded admin.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
public abstract class ControllerTestBase {
    /**
     * Organisation id that tests write into rows meant to sit outside org-east.
     */
    protected static final String ROOT_ORG = "6e3b7c1a-0f2d-4d1e-9a55-1b2f3c4d5e60";

    @Autowired
    protected MockMvc mvc;

    /**
     * Direct SQL access for seeding and cleaning tables around each test.
     */
    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    private DataSource dataSource;

    /**
     * Spring injects every CacheService bean into this list, so each one is rebuilt after seeding.
     */
    @Autowired
    private List<CacheService> cacheServices;

    protected MockHttpServletRequestBuilder as(MockHttpServletRequestBuilder request) {
        // Every request built through this method carries the admin's Basic credentials; tests
        // acting as other users call httpBasic themselves.
        return request.with(httpBasic("admin", "admin123"));
    }

    /**
     * sql/tree-data.sql: org-east, the admin's groups grp-1 (veh-1, a truck) and grp-2 (forklifts veh-2 叉车001 and
     * veh-3 叉车002), then the caches rebuilt
     */
    protected void loadTreeData() throws Exception {
        // Clearing first keeps the script's inserts from clashing with rows that an earlier failed
        // run left behind.
        cleanTreeData();
        // try-with-resources closes the connection once the script has run.
        try (Connection connection = dataSource.getConnection()) {
            ScriptUtils.executeSqlScript(connection, new ClassPathResource("sql/tree-data.sql"));
        }
        // Runs after the inserts, because caches built earlier would not hold the new vehicles and
        // groups.
        cacheServices.forEach(CacheService::initCache);
    }

    protected void cleanTreeData() {
        for (String table : new String[] {"zw_c_group", "zw_m_vehicle_info", "zw_m_device_info", "zw_m_sim_card_info",
            "zw_m_config"}) {
            // Seeded rows are recognised by their id prefixes, so other rows in these five tables
            // are left in place.
            jdbc.update("DELETE FROM " + table + " WHERE id LIKE 'veh-%' OR id LIKE 'grp-%' OR id LIKE 'dev-%'"
                + " OR id LIKE 'sim-%' OR id LIKE 'cfg-%'");
        }
        // These two link tables are emptied entirely, not only of the seeded links.
        jdbc.update("DELETE FROM zw_c_group_monitor");
        jdbc.update("DELETE FROM zw_c_user_group");
        jdbc.update("DELETE FROM zw_c_organization WHERE uuid = 'org-east'");
        jdbc.update("DELETE FROM zw_m_vehicle_type WHERE id LIKE 'vt-%'");
    }

    /**
     * waits up to 15 s for the condition
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 100 ms, and the 150-round limit gives the bound; the loop stops as
        // soon as the condition is true.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        // The condition is evaluated once more after the loop, so one still false at the limit
        // fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * the access server stand-in sends an uplink as the terminal with that SIM number
     */
    protected static void uplink(String mobile, String msgId, String msgBody) throws Exception {
        // The JSON is built by concatenation: mobile and msgId are quoted but not escaped, and
        // msgBody is inserted raw, so it must already be valid JSON.
        String json = "{\"mobile\":\"" + mobile + "\",\"msgID\":\"" + msgId + "\",\"msgBody\":" + msgBody + "}";
        HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create("http://127.0.0.1:28091/uplink")).POST(HttpRequest.BodyPublishers.ofString(json)).build(),
            HttpResponse.BodyHandlers.ofString());
        // The response body becomes the failure message, so a refused uplink shows why it was
        // refused.
        assertEquals(200, response.statusCode(), response.body());
    }
}
