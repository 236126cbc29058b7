/*
 * Runs the forklift jobs that end in a downlink to veh-2's terminal, then checks what
 * AccessServerStub recorded and what the tables hold once the terminal's answer or uplink has been
 * handled. A job test sends an HTTP request, reads the serial the server returns in obj.msgSn, and
 * waits for the downlink of that message id carrying the same serial. Uplinks are injected with
 * uplink and their effects are awaited in the database, since they land later than the call
 * returns. setUp must see the stub connected before any job is sent, and clean empties every table
 * the jobs write.
 */
package com.zw.forklift_1.controller;

import com.alibaba.fastjson.JSONObject;
import com.zw.ControllerTestBase;
import com.zw.TestStubs;
import com.zw.forklift.cache.CurrencyAnswerReplyWaiter;
import com.zw.platform.basic.constant.HistoryRedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.stubs.AccessServerStub;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Jobs that go to the terminal of the forklift veh-2 (SIM 13800000002, online) through the access server stand-in:
 * driver binding, driver data, work areas, pre-start checks, driver deleted on the terminal, remote start.
 * veh-3 has no terminal.
 */
class ForkliftTerminalJobsTest extends ControllerTestBase {
    /**
     * The SIM number every downlink to veh-2 must be addressed to, and the one uplinks are sent
     * from.
     */
    private static final String MOBILE = "13800000002";

    private AccessServerStub stub;

    @BeforeEach
    void setUp() throws Exception {
        loadTreeData();
        // Gives veh-2 a status entry in Redis with acc 1; veh-3 gets none.
        RedisHelper.setString(HistoryRedisKeyEnum.MONITOR_STATUS.of("veh-2"), "{\"acc\":1,\"status\":10}");
        // Two drivers in org-east with credential numbers T0001 and T0002; both stay unbound until
        // a test binds them.
        jdbc.update("INSERT INTO zw_m_forklift_driver_info (id, org_id, name, credential_num, work_status, "
            + "credential_expire_date) VALUES ('drv-t1', 'org-east', '终端甲', 'T0001', 0, '2030-06-30'), "
            + "('drv-t2', 'org-east', '终端乙', 'T0002', 0, '2030-06-30')");
        // The returned object is not kept here; the call is made so the platform endpoint is up
        // while these jobs run.
        TestStubs.tzSmartPlatform();
        stub = TestStubs.accessServer();
        // Waits for the connection so no downlink is sent before the stub can receive it.
        await(stub::isConnected);
    }

    @AfterEach
    void clean() {
        RedisHelper.delete(HistoryRedisKeyEnum.MONITOR_STATUS.of("veh-2"));
        // Every row of these tables is deleted, not only the test's, because several tests count
        // rows across the whole table.
        for (String table : new String[] {"zw_m_forklift_driver_related", "zw_m_directive", "zw_m_forklift_work_area",
            "zw_m_forklift_starting_check", "zw_m_fence_config"}) {
            jdbc.update("DELETE FROM " + table);
        }
        for (String table : new String[] {"zw_m_fence_info", "zw_m_polygon", "zw_m_polygon_content"}) {
            jdbc.update("DELETE FROM " + table);
        }
        // Driver rows go after the relation table is emptied, and the tree data last.
        jdbc.update("DELETE FROM zw_m_forklift_driver_info WHERE id LIKE 'drv-t%'");
        cleanTreeData();
    }

    private ResultActions call(MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(as(request));
    }

    private String bindingId(String driverId) {
        return jdbc.queryForObject("SELECT id FROM zw_m_forklift_driver_related WHERE driver_id = ?", String.class,
            driverId);
    }

    private int bindings() {
        return jdbc.queryForObject("SELECT COUNT(*) FROM zw_m_forklift_driver_related", Integer.class);
    }

    /**
     * Returns an empty JSONObject when nothing was received, so an awaited condition reads msgSN
     * as 0 instead of failing on an empty list.
     */
    private JSONObject lastDownlink(int msgId) {
        List<JSONObject> sent = stub.getReceived(msgId);
        return sent.isEmpty() ? new JSONObject() : sent.get(sent.size() - 1);
    }

    /**
     * waits for the downlink with that serial number and returns its body
     */
    private JSONObject downlink(int msgId, int msgSn) throws Exception {
        // Each call re-reads the received list; the wait ends only once the newest downlink of
        // this id carries the serial the request returned.
        await(() -> lastDownlink(msgId).getIntValue("msgSN") == msgSn);
        assertEquals(MOBILE, lastDownlink(msgId).getString("mobile"));
        return lastDownlink(msgId).getJSONObject("msgBody");
    }

    /**
     * Reads obj.msgSn from the JSON response, the serial the server assigned to the downlink it
     * sent.
     */
    private int msgSn(ResultActions result) throws Exception {
        return JSONObject.parseObject(result.andReturn().getResponse().getContentAsString()).getJSONObject("obj")
            .getIntValue("msgSn");
    }

    private void bindBoth() throws Exception {
        // Binds both drivers to veh-2 in one call, passing the ids comma-separated.
        call(post("/forklift/driver/related").param("monitorId", "veh-2").param("driverIds", "drv-t1,drv-t2"))
            .andExpect(jsonPath("$.success").value(true));
    }

    @Test
    void bindDrivers() throws Exception {
        bindBoth();
        // Binding drv-t1 a second time succeeds but adds no row: the list below still shows only
        // two drivers.
        call(post("/forklift/driver/related").param("monitorId", "veh-2").param("driverIds", "drv-t1"))
            .andExpect(jsonPath("$.success").value(true));
        call(post("/forklift/driver/related/list").param("monitorId", "veh-2"))
            .andExpect(jsonPath("$.totalRecords").value(2))
            .andExpect(jsonPath("$.records[*].name", containsInAnyOrder("终端甲", "终端乙")));
        call(post("/forklift/driver/related").param("monitorId", "veh-3").param("driverIds", "drv-t1"))
            .andExpect(jsonPath("$.msg").value("叉车未绑定"));
        call(post("/forklift/driver/related/bindable").param("monitorId", "veh-2"))
            .andExpect(jsonPath("$.obj[?(@.id == 'drv-t1')].info").value(hasItem(containsString("\"isBind\":1"))));
        call(post("/forklift/driver/related/veh/list").param("driverId", "drv-t1"))
            .andExpect(jsonPath("$.records[0].monitorName").value("叉车001"));
        call(post("/forklift/driverInfo/list").param("fuzzyName", "终端"))
            .andExpect(jsonPath("$.records[?(@.id == 'drv-t1')].relatedVehicle").value(1));
        call(delete("/forklift/driver/related/" + bindingId("drv-t1"))).andExpect(jsonPath("$.success").value(true));
        // Deleting drv-t1's binding by its relation id leaves drv-t2's, one row.
        assertEquals(1, bindings());
    }

    @Test
    void driverDataToTerminal() throws Exception {
        bindBoth();
        int input = msgSn(call(post("/forklift/driver/related/inputMsg").param("relatedId", bindingId("drv-t1"))));
        // The driver-data downlink carries drv-t1's credential number T0001 in its first sensor
        // item.
        assertEquals("T0001", downlink(0x8900, input).getJSONArray("sensorDatas").getJSONObject(0).getString("number"));
        // The directive is stored under the request's serial; its status turns 0 once the
        // terminal's answer has been handled, which the list then reports as sendStatus 0.
        await(() -> Integer.valueOf(0).equals(jdbc.queryForObject("SELECT status FROM zw_m_directive WHERE msg_sn = ?",
            Integer.class, input)));
        call(post("/forklift/driver/related/list").param("monitorId", "veh-2"))
            .andExpect(jsonPath("$.records[?(@.driverId == 'drv-t1')].sendStatus").value(0));

        // drv-t1 has no photo and no face feature yet, so both requests are refused with these
        // messages before anything is sent.
        call(post("/forklift/driver/related/photoMsg").param("relatedId", bindingId("drv-t1")))
            .andExpect(jsonPath("$.msg").value("驾驶员未设置头像"));
        call(post("/forklift/driver/related/featureMsg").param("relatedId", bindingId("drv-t1")))
            .andExpect(jsonPath("$.msg").value("驾驶员头像照片没有特征码，请到web端驾驶员管理页面生成特征码"));
        // With a face feature set directly in the table, the feature request goes through and
        // sends that value as the item's data.
        jdbc.update("UPDATE zw_m_forklift_driver_info SET face_feature = 'FEATURE-T1' WHERE id = 'drv-t1'");
        int sn = msgSn(call(post("/forklift/driver/related/featureMsg").param("relatedId", bindingId("drv-t1"))));
        assertEquals("FEATURE-T1", downlink(0x8900, sn).getJSONArray("sensorDatas").getJSONObject(0).getString("data"));

        sn = msgSn(call(post("/forklift/driver/related/unBindMsg").param("relatedId", bindingId("drv-t2"))));
        // Unbinding drv-t2 sends an item of type 1, and the binding row goes only after the
        // terminal has answered, hence the wait for 1 binding.
        assertEquals(1, downlink(0x8900, sn).getJSONArray("sensorDatas").getJSONObject(0).getIntValue("type"));
        await(() -> bindings() == 1);

        sn = msgSn(call(post("/forklift/driver/related/all/send").param("monitorId", "veh-2")));
        // With only drv-t1 still bound, the send-all downlink's first item carries number 1.
        assertEquals(1, downlink(0x8900, sn).getJSONArray("sensorDatas").getJSONObject(0).getIntValue("number"));
        bindBoth();
        sn = msgSn(call(post("/forklift/driver/related/all/unbind").param("monitorId", "veh-2")));
        // Both drivers are bound again first, so unbind-all has rows to remove; its item carries
        // control 4, and all bindings go once it is answered.
        assertEquals(4, downlink(0x8900, sn).getJSONArray("sensorDatas").getJSONObject(0).getIntValue("control"));
        await(() -> bindings() == 0);
        call(get("/forklift/driver/related/sendDetail").param("monitorId", "veh-2"))
            .andExpect(jsonPath("$.obj.sendAllStatus").value(0))
            .andExpect(jsonPath("$.obj.unbindAllStatus").value(0));

        // veh-3 has nothing to unbind, so no downlink is sent and the returned serial is 0.
        call(post("/forklift/driver/related/all/unbind").param("monitorId", "veh-3"))
            .andExpect(jsonPath("$.obj.msgSn").value(0));
        call(post("/forklift/driver/related/all/send").param("monitorId", "veh-3"))
            .andExpect(jsonPath("$.msg").value("叉车未关联驾驶员"));
    }

    private String drawArea() throws Exception {
        // Uplink type 1 reports a four-corner area drawn on the terminal; handling it creates one
        // work area for veh-2 and one fence.
        uplink(MOBILE, "0x0F01", "{\"type\":1,\"areaName\":\"终端区域\",\"pointNumber\":4,\"topItems\":["
            + "{\"longitude\":106.5,\"latitude\":29.5},{\"longitude\":106.51,\"latitude\":29.5},"
            + "{\"longitude\":106.51,\"latitude\":29.51},{\"longitude\":106.5,\"latitude\":29.51}]}");
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM zw_m_forklift_work_area", Integer.class) == 1);
        // Reads the single fence row, which holds only because clean empties zw_m_fence_info
        // before every test.
        return jdbc.queryForObject("SELECT id FROM zw_m_fence_info", String.class);
    }

    @Test
    void workAreas() throws Exception {
        String areaId = drawArea();
        call(get("/forklift/workArea/listFence"))
            .andExpect(jsonPath("$.obj[0].fenceName").value("终端区域"));
        call(get("/forklift/workArea/detail").param("monitorId", "veh-2"))
            .andExpect(jsonPath("$.obj.areaId").value(areaId))
            .andExpect(jsonPath("$.obj.fenceType").value("多边形"));

        int sn = msgSn(call(post("/forklift/workArea/send").param("monitorId", "veh-2").param("areaId", areaId)
            .param("platformAlarm", "1")));
        // The area sent to the terminal has the same 4 corners as the uplinked one.
        assertEquals(4, downlink(0x8604, sn).getJSONArray("topItems").size());
        // An unknown area id is rejected with 工作区域不存在 before veh-3's missing terminal comes into
        // play.
        call(post("/forklift/workArea/send").param("monitorId", "veh-3").param("areaId", "no-such-area")
            .param("platformAlarm", "0")).andExpect(jsonPath("$.msg").value("工作区域不存在"));

        sn = msgSn(call(post("/forklift/workArea/unbind/send").param("monitorId", "veh-2")));
        // The unbind downlink names one area, and the work-area row is deleted once the terminal
        // has answered; the detail then has no areaId and unbindState 0.
        assertEquals(1, downlink(0x8605, sn).getIntValue("areaSum"));
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM zw_m_forklift_work_area", Integer.class) == 0);
        call(get("/forklift/workArea/detail").param("monitorId", "veh-2"))
            .andExpect(jsonPath("$.obj.areaId").doesNotExist())
            .andExpect(jsonPath("$.obj.unbindState").value(0));
    }

    @Test
    void preStartCheck() throws Exception {
        // Uplink type 3 is a pre-start check with result 1; checkTime is given as
        // yy-MM-dd-HH-mm-ss.
        uplink(MOBILE, "0x0F01", "{\"type\":3,\"checkTime\":\"24-03-01-15-30-00\",\"checkResult\":1,"
            + "\"checkResultItem\":5,\"afterCheckResultItem\":0}");
        await(() -> jdbc.queryForObject("SELECT COUNT(*) FROM zw_m_forklift_starting_check", Integer.class) == 1);
        String id = jdbc.queryForObject("SELECT id FROM zw_m_forklift_starting_check", String.class);
        // Handling the check records the remark; the list then reports handleStatus 1 and the
        // handler admin.
        call(post("/forklift/starting/check/handle").param("id", id).param("handleRemark", "已处理"))
            .andExpect(jsonPath("$.success").value(true));
        call(post("/forklift/starting/check/list").param("monitorIds", "veh-2,veh-3")
                .param("startTime", "2024-03-01").param("endTime", "2024-03-01").param("result", "1"))
            .andExpect(jsonPath("$.totalRecords").value(1))
            .andExpect(jsonPath("$.records[0].checkTime").value("2024-03-01T15:30:00"))
            .andExpect(jsonPath("$.records[0].monitorName").value("叉车001"))
            .andExpect(jsonPath("$.records[0].handleStatus").value(1))
            .andExpect(jsonPath("$.records[0].handleUsername").value("admin"));
        // The same day filtered on result 0 finds nothing, because the check came in with result
        // 1.
        call(post("/forklift/starting/check/list").param("monitorIds", "veh-2")
                .param("startTime", "2024-03-01").param("endTime", "2024-03-01").param("result", "0"))
            .andExpect(jsonPath("$.totalRecords").value(0));
    }

    @Test
    void driverDeletedOnTerminal() throws Exception {
        bindBoth();
        // infoType 2 with credential T0001 from the terminal removes drv-t1's binding to veh-2,
        // while drv-t2's row stays.
        uplink(MOBILE, "0x0F01", "{\"type\":0,\"infoType\":2,\"number\":\"T0001\",\"name\":\"终端甲\"}");
        await(() -> bindings() == 1);
        assertEquals("drv-t2", jdbc.queryForObject("SELECT driver_id FROM zw_m_forklift_driver_related",
            String.class));
    }

    @Test
    void remoteStart() throws Exception {
        // veh-2 answers obj 0 and gets a text downlink with this exact content.
        call(post("/forklift/device/normalStart").param("monitorId", "veh-2")).andExpect(jsonPath("$.obj").value(0));
        assertEquals("ZW*123456*S50*1#", lastDownlink(0x8300).getJSONObject("msgBody").getString("txt"));
        // The second downlink follows the text one with the next serial, so it is sent only after
        // the first.
        await(() -> lastDownlink(0x8105).getIntValue("msgSN") == lastDownlink(0x8300).getIntValue("msgSN") + 1);
        // veh-3 has no terminal, and emergency start answers obj 2 for it.
        call(post("/forklift/device/emergencyStart").param("monitorId", "veh-3")).andExpect(jsonPath("$.obj").value(2));
    }

    @Test
    void aWaitForTheTerminalGivenUpEndsItsTask() throws Exception {
        // as remote start does when no reply has come in 20 s
        CompletableFuture<Integer> wait = CurrencyAnswerReplyWaiter.waitForReply(MOBILE, 9999);
        // Removing the wait must complete its future; otherwise get throws a TimeoutException
        // after 5 seconds and the test fails.
        CurrencyAnswerReplyWaiter.removeWait(MOBILE, 9999);
        wait.get(5, TimeUnit.SECONDS);
    }
}
