/*
 * Tests the link to a stubbed access server. On connecting, the platform seeds default push
 * settings in Redis. An uplink alarm-attachment notice from a bound terminal is answered with a
 * 0x9208 upload request sent to the stub. Before each test one monitor is bound in Redis to a
 * fixed SIM number and device id, and that hash is deleted afterwards. Requests are matched to
 * this terminal by the mobile number.
 */
package com.zw.protocol;

import com.alibaba.fastjson.JSONObject;
import com.zw.ControllerTestBase;
import com.zw.TestStubs;
import com.zw.platform.basic.constant.HistoryRedisKeyEnum;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.core.RedisKey;
import com.zw.stubs.AccessServerStub;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AccessServerLinkTest extends ControllerTestBase {
    private static final String MOBILE = "13900000088";

    /**
     * The monitor hash that ties the test vehicle to its device id and to the SIM number sent as
     * the uplink's mobile.
     */
    private static final RedisKey BIND = RedisKeyEnum.MONITOR_INFO.of("veh-link-test");

    @BeforeEach
    void bind() {
        RedisHelper.addToHash(BIND, Map.of("id", "veh-link-test", "deviceId", "dev-link-test", "simCardNumber", MOBILE));
    }

    @AfterEach
    void unbind() {
        RedisHelper.delete(BIND);
    }

    /**
     * Sends a 0x0C11 uplink from the bound mobile whose alarm sign carries the given alarm id and
     * attachment count.
     */
    private static void alarmNotice(String alarmId, int count) throws Exception {
        uplink(MOBILE, "0x0C11", "{\"alarmSign\":{\"alarmId\":\"" + alarmId + "\",\"count\":" + count + "}}");
    }

    /**
     * Collects the alarm numbers of every 0x9208 message the stub received for this mobile;
     * "alarmNumer" is the field name as the message carries it.
     */
    private static List<String> uploadRequests(AccessServerStub stub) {
        return stub.getReceived(0x9208).stream().filter(msg -> MOBILE.equals(msg.getString("mobile")))
            .map(msg -> msg.getJSONObject("msgBody").getString("alarmNumer")).collect(Collectors.toList());
    }

    @Test
    void linkSeedsDefaultPushAndComesBackAfterRestart() throws Exception {
        AccessServerStub stub = TestStubs.accessServer();
        await(stub::isConnected);
        // The seeded strings are matched by substring, so spacing matters: the first pattern has
        // no space after the colon, the second has one.
        assertTrue(RedisHelper.getString(HistoryRedisKeyEnum.DEFAULT_PUSH.of()).contains("\"6551\":[1]"));
        assertTrue(RedisHelper.getString(HistoryRedisKeyEnum.DEFAULT_VIDEO_PUSH.of()).contains("\"12517\": [1]"));
        assertEquals("{\"pushType\":\"2\"}",
            RedisHelper.hget(RedisKeyEnum.ALARM_PARAM_TEMPLATE.of("DEFAULT"), "152"));

        // After the restart the link reconnects, as shown when a new notice is answered by the
        // restarted stub.
        AccessServerStub restarted = TestStubs.restartAccessServer();
        await(restarted::isConnected);
        alarmNotice("link-back", 1);
        await(() -> uploadRequests(restarted).contains("link-back"));
    }

    @Test
    void alarmAttachmentNoticeIsAnsweredWithUploadRequest() throws Exception {
        AccessServerStub stub = TestStubs.accessServer();
        await(stub::isConnected);
        // The zero-count notice goes first, and its absence is checked only after the later
        // two-file notice has been answered, so the check does not pass merely because no reply
        // had arrived yet.
        alarmNotice("no-files", 0);
        alarmNotice("two-files", 2);
        await(() -> uploadRequests(stub).contains("two-files"));
        assertFalse(uploadRequests(stub).contains("no-files"));
        JSONObject request = stub.getReceived(0x9208).stream()
            .filter(msg -> "two-files".equals(msg.getJSONObject("msgBody").getString("alarmNumer"))).findFirst().get();
        // The request carries the bound device id, the file server address and port, and the
        // attachment count copied from the notice.
        assertEquals("dev-link-test", request.getString("deviceId"));
        assertEquals("127.0.0.1", request.getJSONObject("msgBody").getString("ftpUrl"));
        assertEquals(18085, request.getJSONObject("msgBody").getIntValue("tcpPort"));
        assertEquals(2, request.getJSONObject("msgBody").getJSONObject("alarmSign").getIntValue("count"));
    }
}
