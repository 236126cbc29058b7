/*
 * Checks alarm parameter templates, first as records, then as settings bound to monitors and sent
 * to their terminals. A template is added with PARAM filled in and looked up by name, and its
 * alarm parameters are mirrored into the ALARM_PARAM_TEMPLATE hash in Redis. The permission test
 * makes a second, non-admin user with asViewer. The terminal test loads the tree, gives veh-2 a
 * status entry, and waits for AccessServerStub to connect before binding and sending. clean
 * empties the template, mapping and directive tables whole.
 */
package com.zw.platform.controller.alarm;

import com.alibaba.fastjson.JSONObject;
import com.zw.ControllerTestBase;
import com.zw.TestStubs;
import com.zw.platform.basic.constant.HistoryRedisKeyEnum;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.stubs.AccessServerStub;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Alarm parameter templates and templates on monitors sent to and read from the terminal.
 */
class AlarmParamTemplateControllerTest extends ControllerTestBase {
    private static final String URL = "/a/alarmTemplate";

    /**
     * The first %s fills alarm 129's param1 and the second device parameter 0x0055, while 0x0056
     * stays fixed at 10.
     */
    private static final String PARAM = "{\"alarmParams\":{\"129\":{\"pushType\":\"2\",\"param1\":\"%s\"}},"
        + "\"deviceParams\":{\"0x0055\":\"%s\",\"0x0056\":\"10\"}}";

    @AfterEach
    void clean() {
        jdbc.update("DELETE FROM zw_m_alarm_param_template");
        jdbc.update("DELETE FROM zw_m_alarm_template_mapping");
        jdbc.update("DELETE FROM zw_m_directive");
        jdbc.update("DELETE FROM zw_c_user WHERE id = 'u-viewer'");
        RedisHelper.delete(HistoryRedisKeyEnum.MONITOR_STATUS.of("veh-2"));
        cleanTreeData();
    }

    /**
     * Both placeholders get the same value: speed "80" yields param1 "80" and 0x0055 "80". The id
     * is read back by name, so names must be unique within a test.
     */
    private String add(String name, int deviceType, String speed) throws Exception {
        mvc.perform(as(post(URL + "/add")).param("name", name).param("deviceType", String.valueOf(deviceType))
            .param("paramValue", String.format(PARAM, speed, speed))).andExpect(jsonPath("$.success").value(true));
        return jdbc.queryForObject("SELECT id FROM zw_m_alarm_param_template WHERE name = ?", String.class, name);
    }

    private MockHttpServletRequestBuilder asViewer(MockHttpServletRequestBuilder request) {
        // The {noop} prefix makes Spring Security compare the password as plain text. INSERT
        // IGNORE lets the helper run more than once in a test, and clean deletes the user.
        jdbc.update("INSERT IGNORE INTO zw_c_user (id, username, password, org_id) VALUES ('u-viewer', 'viewer', "
            + "'{noop}viewer123', ?)", ROOT_ORG);
        return request.with(httpBasic("viewer", "viewer123"));
    }

    @Test
    void templates() throws Exception {
        String forklift = add("叉车模板", 11, "80");
        add("货车模板", 1, "100");
        mvc.perform(as(get(URL + "/tree")))
            .andExpect(jsonPath("$.obj[*].name", hasItems("JT/T808-2019", "叉车模板", "货车模板")))
            .andExpect(jsonPath("$.obj[?(@.id == '" + forklift + "')].parentId").value("11"));
        // Filtering on 货车 keeps the truck template and drops the forklift one.
        mvc.perform(as(get(URL + "/tree")).param("fuzzyParam", "货车"))
            .andExpect(jsonPath("$.obj[?(@.id == '" + forklift + "')]").isEmpty());

        mvc.perform(as(post(URL + "/edit_" + forklift)).param("name", "叉车模板二")
            .param("paramValue", String.format(PARAM, "60", "60"))).andExpect(jsonPath("$.success").value(true));
        mvc.perform(as(get(URL + "/detail_" + forklift)))
            .andExpect(jsonPath("$.obj.name").value("叉车模板二"))
            .andExpect(jsonPath("$.obj.paramValue").value(String.format(PARAM, "60", "60")));
        // After the edit the cached field "129" holds the new param1 60 with pushType 2.
        assertEquals("{\"param1\":\"60\",\"pushType\":\"2\"}",
            RedisHelper.hget(RedisKeyEnum.ALARM_PARAM_TEMPLATE.of(forklift), "129"));

        mvc.perform(as(post(URL + "/delete_" + forklift))).andExpect(jsonPath("$.success").value(true));
        mvc.perform(as(get(URL + "/tree"))).andExpect(jsonPath("$.obj[?(@.id == '" + forklift + "')]").isEmpty());
        // Deleting a template also removes its Redis hash.
        assertFalse(RedisHelper.isContainsKey(RedisKeyEnum.ALARM_PARAM_TEMPLATE.of(forklift)));
    }

    @Test
    void pagesAndRules() throws Exception {
        String id = add("叉车模板", 11, "80");
        mvc.perform(as(get(URL + "/list"))).andExpect(status().isOk());
        mvc.perform(as(get(URL + "/setting_" + id)).param("deviceType", "11"))
            .andExpect(content().string(containsString("<h1>叉车模板</h1>")));
        mvc.perform(asViewer(get(URL + "/list"))).andExpect(status().isForbidden());
        // not an admin and not its creator: may neither edit nor delete it
        mvc.perform(asViewer(post(URL + "/edit_" + id)).param("name", "改名")).andExpect(jsonPath("$.success").value(false));
        mvc.perform(asViewer(post(URL + "/delete_" + id))).andExpect(jsonPath("$.success").value(false));
        // The name is still the original, so the viewer's refused edit changed nothing.
        mvc.perform(as(get(URL + "/detail_" + id))).andExpect(jsonPath("$.obj.name").value("叉车模板"));
    }

    @Test
    void templateOnMonitorToTerminal() throws Exception {
        loadTreeData();
        // Gives veh-2 a status entry with acc 1 so it can be sent to; veh-3 gets none and is
        // refused below.
        RedisHelper.setString(HistoryRedisKeyEnum.MONITOR_STATUS.of("veh-2"), "{\"acc\":1,\"status\":10}");
        AccessServerStub stub = TestStubs.accessServer();
        await(stub::isConnected);
        String id = add("叉车模板", 11, "80");
        mvc.perform(as(post(URL + "/monitor/bind")).param("templateId", id).param("addBindMonitorIds", "veh-2"))
            .andExpect(jsonPath("$.success").value(true));
        mvc.perform(as(post(URL + "/monitor/list")).param("templateId", id))
            .andExpect(jsonPath("$.totalRecords").value(1))
            .andExpect(jsonPath("$.records[0].monitorName").value("叉车001"));
        // Page 2 of one bound monitor is empty while the total stays 1.
        mvc.perform(as(post(URL + "/monitor/list")).param("templateId", id).param("page", "2"))
            .andExpect(jsonPath("$.totalRecords").value(1))
            .andExpect(jsonPath("$.records", hasSize(0)));

        mvc.perform(as(post(URL + "/monitor/sendParam")).param("monitorIds", "veh-2"))
            .andExpect(jsonPath("$.success").value(true));
        await(() -> !stub.getReceived(0x8103).isEmpty());
        List<JSONObject> sent = stub.getReceived(0x8103);
        // Device parameters are sent by numeric id: 0x0055 is 85 and 0x0056 is 86, carrying 80
        // from the template and the fixed 10.
        assertEquals("[{\"id\":85,\"value\":\"80\"},{\"id\":86,\"value\":\"10\"}]",
            sent.get(sent.size() - 1).getJSONObject("msgBody").getString("paramItems"));
        // the terminal's general answer settles the send
        await(() -> Integer.valueOf(0).equals(jdbc.queryForObject("SELECT status FROM zw_m_directive", Integer.class)));
        mvc.perform(as(post(URL + "/monitor/list")).param("templateId", id))
            .andExpect(jsonPath("$.records[0].status").value(0));

        mvc.perform(as(post(URL + "/deviceAlarmParam")).param("monitorId", "veh-2"))
            .andExpect(jsonPath("$.success").value(true));
        await(() -> !stub.getReceived(0x8106).isEmpty());
        // veh-3 has no status entry and no terminal, so reading its alarm parameters fails.
        mvc.perform(as(post(URL + "/deviceAlarmParam")).param("monitorId", "veh-3"))
            .andExpect(jsonPath("$.success").value(false));

        // infos is a JSON array of template and monitor pairs, so several bindings can be
        // cancelled in one call.
        mvc.perform(as(post(URL + "/monitor/cancel"))
                .param("infos", "[{\"templateId\":\"" + id + "\",\"monitorId\":\"veh-2\"}]"))
            .andExpect(jsonPath("$.success").value(true));
        mvc.perform(as(post(URL + "/monitor/list")).param("templateId", id)).andExpect(jsonPath("$.totalRecords").value(0));
    }
}
