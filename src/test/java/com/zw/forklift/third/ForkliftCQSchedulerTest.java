/*
 * Runs the forklift scheduler's sync once against prepared database and Redis rows, then checks
 * both its local effects and the messages the platform stub receives. The test gives the root
 * organisation a code, adds a forklift with a bound and started device, and stores the forklift's
 * status and location in Redis. sync must then keep the known device, add a second device from the
 * platform as unbound under the root organisation, and send a status report and a command answer.
 * clean reverses each step, including resetting every organisation code to null.
 */
package com.zw.forklift.third;

import com.alibaba.fastjson.JSONObject;
import com.zw.ControllerTestBase;
import com.zw.TestStubs;
import com.zw.platform.basic.constant.HistoryRedisKeyEnum;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.stubs.CqPlatformStub;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.TestPropertySource;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Chongqing platform: the device sync and the command poll, against its stand-in (src/test/resources/cq).
 * The forklift's id is a UUID, as the scheduler reads it off the first 36 characters of the status key. This
 * second program keeps off the access server stand-in, which would otherwise pass every message to both programs.
 */
@TestPropertySource(properties = {"forklift.third.cq.enable=true", "access.server.port=28099"})
class ForkliftCQSchedulerTest extends ControllerTestBase {
    // A fixed id in UUID form; clean uses it to delete the vehicle row and both Redis keys.
    private static final String FORKLIFT = "0c1d2e3f-4a5b-4c6d-8e7f-901a2b3c4d5e";

    @Autowired
    private ForkliftCQScheduler scheduler;

    @AfterEach
    void clean() {
        // Sets organization_code to NULL for all organisations, not only the root one this test
        // changed.
        jdbc.update("UPDATE zw_c_organization SET organization_code = NULL");
        jdbc.update("DELETE FROM zw_m_vehicle_info WHERE id = ?", FORKLIFT);
        jdbc.update("DELETE FROM zw_m_config WHERE id = 'cfg-cq1'");
        jdbc.update("DELETE FROM zw_m_device_info WHERE device_number LIKE 'CQT%'");
        RedisHelper.delete(List.of(HistoryRedisKeyEnum.MONITOR_STATUS.of(FORKLIFT),
            HistoryRedisKeyEnum.MONITOR_LOCATION.of(FORKLIFT), RedisKeyEnum.ORG_UNBIND_DEVICE.of(ROOT_ORG)));
    }

    @Test
    void syncsDevicesAndAnswersCommands() throws Exception {
        jdbc.update("UPDATE zw_c_organization SET organization_code = '91500000CQ0001' WHERE uuid = ?", ROOT_ORG);
        jdbc.update("INSERT INTO zw_m_vehicle_info (id, brand, org_id) VALUES (?, '渝叉车01', ?)", FORKLIFT, ROOT_ORG);
        jdbc.update("INSERT INTO zw_m_device_info (id, device_number, is_start) VALUES ('dev-cq1', 'CQT001', 1)");
        jdbc.update("INSERT INTO zw_m_config (id, monitor_id, device_id) VALUES ('cfg-cq1', ?, 'dev-cq1')", FORKLIFT);
        // sync reads the status and location JSON from these keys. The gpsSpeed of 12.5 is the
        // speed later asserted in the status message.
        RedisHelper.setString(HistoryRedisKeyEnum.MONITOR_STATUS.of(FORKLIFT), "{\"status\":10}");
        RedisHelper.setString(HistoryRedisKeyEnum.MONITOR_LOCATION.of(FORKLIFT),
            "{\"data\":{\"msgBody\":{\"gpsSpeed\":12.5,\"longitude\":106.5,\"latitude\":29.5}}}");
        // The assertions below read what this stub has received.
        CqPlatformStub cq = TestStubs.cqPlatform();

        scheduler.sync();
        List<Map<String, Object>> devices = jdbc.queryForList("SELECT id, device_number, device_name, org_id, is_start"
            + " FROM zw_m_device_info WHERE device_number LIKE 'CQT%' ORDER BY device_number");
        // After sync there are two CQT devices: the inserted CQT001, kept under its own id, and
        // one created by sync. Ordering by device_number puts CQT001 first.
        assertEquals(2, devices.size());
        assertEquals("dev-cq1", devices.get(0).get("id"));
        // device_name was never inserted, so sync filled it in with the device number.
        assertEquals("CQT001", devices.get(0).get("device_name"));
        // The created device is placed under the root organisation, which is the one given a code,
        // and is stored with is_start 0.
        assertEquals(ROOT_ORG, devices.get(1).get("org_id"));
        assertEquals(0, devices.get(1).get("is_start"));
        // The created device's number is also entered in the root organisation's unbound-device
        // hash. Comparing with a one-element list checks that it is the only value there.
        Collection<String> unbound = RedisHelper.getHashMap(RedisKeyEnum.ORG_UNBIND_DEVICE.of(ROOT_ORG)).values();
        assertEquals(List.of("CQT002"), List.copyOf(unbound));

        // Messages reach the stub asynchronously, so the test waits until exactly two have arrived
        // before indexing them.
        await(() -> cq.getReceived().size() == 2);
        JSONObject b0 = cq.getReceived().get(0);
        assertEquals("/wlw/cmd/b0/b0-1", b0.getString("path"));
        JSONObject status = b0.getJSONArray("body").getJSONObject(0);
        // The status body for the bound device carries its number, the online and running flags,
        // and the 12.5 speed read from the location key.
        assertEquals(List.of("CQT001", "Y", "Y", 12.5), List.of(status.getString("equipmentId"),
            status.getString("online"), status.getString("running"), status.getDouble("speed")));
        // The second message is a command answer whose body is the device number alone.
        assertEquals("/wlw/cmd/b3/b3-1", cq.getReceived().get(1).getString("path"));
        assertEquals("CQT001", cq.getReceived().get(1).getString("body"));
    }
}
