/*
 * Publishing a config add event for a forklift bound to a terminal must push one vehicle record to
 * the smart-platform stub. A later update event, once the terminal's edition is out of range, must
 * push nothing. The test first edits the tree data's vehicle and device rows so each pushed field
 * can be traced back to its source. It compares the stub's received count against its size before
 * publishing, because that list may already hold messages.
 */
package com.zw.forklift.third;

import com.alibaba.fastjson.JSONObject;
import com.zw.ControllerTestBase;
import com.zw.TestStubs;
import com.zw.platform.basic.dto.BindDTO;
import com.zw.platform.basic.event.ConfigAddEvent;
import com.zw.platform.basic.event.ConfigUpdateEvent;
import com.zw.stubs.TzSmartPlatformStub;

import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Basic info sync: a forklift (type 叉车) bound to a terminal of edition 1-4 goes to the TZ smart platform.
 */
class ForkliftBasicInfoSyncUtilTest extends ControllerTestBase {
    @Autowired
    private ApplicationEventPublisher publisher;

    @AfterEach
    void clean() {
        cleanTreeData();
    }

    @Test
    void boundForkliftIsPushedToTheSmartPlatform() throws Exception {
        TzSmartPlatformStub tz = TestStubs.tzSmartPlatform();
        loadTreeData();
        jdbc.update("UPDATE zw_m_vehicle_info SET brand_model = 'CPD30' WHERE id = 'veh-2'");
        // The device's remark is the value read as the edition: '2' here comes back as edition 2.
        jdbc.update("UPDATE zw_m_device_info SET install_company = '东区改装厂', contacts = '钱七', remark = '2' "
            + "WHERE id = 'dev-2'");
        BindDTO bind = new BindDTO();
        bind.setId("veh-2");
        bind.setName("叉车001");
        bind.setDeviceId("dev-2");
        bind.setDeviceNumber("1000002");
        // The push reports this bind time as transforTime, cut down to its date part.
        bind.setBindDate(Timestamp.valueOf("2024-03-01 08:00:00"));
        // Counting before publishing lets the assertions pick out this push by index.
        int before = tz.getReceived("/api/v1/vehicleReceive").size();

        // The assertions run right after publishEvent with no waiting, so the test expects the add
        // listener's push to be finished by the time publishEvent returns.
        publisher.publishEvent(new ConfigAddEvent(this, bind));
        List<JSONObject> pushed = tz.getReceived("/api/v1/vehicleReceive");
        assertEquals(before + 1, pushed.size());
        // cardNo carries the monitor name, regNo the device number, brand the vehicle's
        // brand_model and transforUnit the device's install company.
        JSONObject forklift = pushed.get(before).getJSONArray("data").getJSONObject(0);
        assertEquals("叉车001", forklift.getString("cardNo"));
        assertEquals("1000002", forklift.getString("regNo"));
        assertEquals("CPD30", forklift.getString("brand"));
        assertEquals("东区改装厂", forklift.getString("transforUnit"));
        assertEquals("2024-03-01", forklift.getString("transforTime"));
        assertEquals(2, forklift.getIntValue("edition"));

        // a terminal whose remark is no edition 1-4 is not pushed
        jdbc.update("UPDATE zw_m_device_info SET remark = '5' WHERE id = 'dev-2'");
        publisher.publishEvent(new ConfigUpdateEvent(this, bind));
        // The size is unchanged, because the update sent nothing for a remark of 5.
        assertEquals(before + 1, tz.getReceived("/api/v1/vehicleReceive").size());
    }
}
