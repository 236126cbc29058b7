/*
 * Integration tests of the mobile app endpoints under /clbs/app; each request carries version 1
 * and the admin's credentials unless a test sets its own. Before each test, the paas and
 * tzSmartPlatform services from TestStubs are started, the organisation tree is loaded, and two
 * org-east drivers are inserted. After each test, the tables the tests write to are emptied and
 * the tree is removed. The tests cover work areas, the daily work report and version refusals,
 * forklift info and deletion, photo upload, alarm search, drivers, organisation counts, binding
 * and sending drivers to a terminal, menu edit rights, and vehicle categories.
 */
package com.zw.app;

import com.alibaba.fastjson.JSONObject;
import com.zw.ControllerTestBase;
import com.zw.TestStubs;
import com.zw.platform.basic.constant.HistoryRedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.stubs.AccessServerStub;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The mobile app's calls, at /clbs/app/..., dispatched by AppVersionUtil on the url and version.
 */
class AppControllersTest extends ControllerTestBase {
    /**
     * TestStubs starts each service only on its first call, so calling these before every test
     * starts nothing twice.
     */
    @BeforeEach
    void load() throws Exception {
        TestStubs.paas();
        TestStubs.tzSmartPlatform();
        loadTreeData();
        // Two drivers with work_status 0 and 1; the driver list and orgStatistic assertions rely
        // on exactly these two.
        jdbc.update("INSERT INTO zw_m_forklift_driver_info (id, org_id, name, credential_num, work_status, "
            + "credential_expire_date) VALUES ('drv-t1', 'org-east', '应用甲', 'T0001', 0, '2030-06-30'), "
            + "('drv-t2', 'org-east', '应用乙', 'T0002', 1, '2030-06-30')");
    }

    @AfterEach
    void clean() {
        // These tables are emptied whole, so no test may rely on rows in them that it did not
        // insert itself.
        for (String table : new String[] {"zw_m_forklift_driver_related", "zw_m_directive", "zw_m_forklift_work_area",
            "zw_m_fence_info", "zw_m_polygon", "zw_m_polygon_content", "zw_m_monitor_icon", "zw_c_role_resource",
            "zw_c_resource"}) {
            jdbc.update("DELETE FROM " + table);
        }
        // Driver, forklift and user rows are removed by the ids the tests used.
        jdbc.update("DELETE FROM zw_m_forklift_driver_info WHERE id LIKE 'drv-t%'");
        jdbc.update("DELETE FROM zw_m_forklift_info WHERE vehicle_id LIKE 'veh-%'");
        jdbc.update("DELETE FROM zw_c_user WHERE id = 'user-t'");
        jdbc.update("DELETE FROM zw_c_user_role WHERE user_id = 'user-t'");
        jdbc.update("DELETE FROM zw_m_vehicle_category WHERE id = 'cat-t'");
        // Also deletes the vt- vehicle types, which undoes the category update made in
        // vehicleCategoriesAndTypes.
        cleanTreeData();
    }

    private MockHttpServletRequestBuilder app(MockHttpServletRequestBuilder request) {
        // Adds context path /clbs, the admin's credentials and version=1 to the request.
        return as(request.contextPath("/clbs")).param("version", "1");
    }

    @Test
    void workArea() throws Exception {
        // A fence of type zw_m_polygon that points at polygon poly-t, whose three corner points
        // follow.
        jdbc.update("INSERT INTO zw_m_fence_info (id, type, shape) VALUES ('fence-t', 'zw_m_polygon', 'poly-t')");
        jdbc.update("INSERT INTO zw_m_polygon (id, name) VALUES ('poly-t', '一号仓库')");
        jdbc.update("INSERT INTO zw_m_polygon_content (polygon_id, sort_order, longitude, latitude) VALUES "
            + "('poly-t', 0, 106.5, 29.5), ('poly-t', 1, 106.51, 29.5), ('poly-t', 2, 106.51, 29.51)");
        // Only veh-2 gets the work area, so veh-3 serves as the case with none.
        jdbc.update("INSERT INTO zw_m_forklift_work_area (monitor_id, area_id) VALUES ('veh-2', 'fence-t')");
        // fenceData must have at least three entries here, and the third carries the polygon's
        // name.
        mvc.perform(app(get("/clbs/app/forklift/work/area")).param("monitorId", "veh-2"))
            .andExpect(jsonPath("$.obj.fenceData[2].name").value("一号仓库"));
        // veh-3 has no work area, so the answer has no obj.
        mvc.perform(app(get("/clbs/app/forklift/work/area")).param("monitorId", "veh-3"))
            .andExpect(jsonPath("$.obj").doesNotExist());
    }

    @Test
    void dailyWorkAndTheVersionUtilsRefusals() throws Exception {
        // contains needs exactly these entries in this order: two date values, and two work
        // figures given as strings.
        mvc.perform(app(get("/clbs/app/forklift/work/report/daily")).param("monitorId", "veh-2")
                .param("startDate", "2024-03-01").param("endDate", "2024-03-03"))
            .andExpect(jsonPath("$.statusCode").value(200))
            .andExpect(jsonPath("$.obj.date", contains(0, 2)))
            .andExpect(jsonPath("$.obj.dailyWork", contains("2.5", "1.5")));
        // Built without app() because app() would also add version=1; version 2 on its own is
        // refused with status 400.
        mvc.perform(as(get("/clbs/app/forklift/work/report/daily").contextPath("/clbs")).param("version", "2")
                .param("monitorId", "veh-2").param("startDate", "2024-03-01").param("endDate", "2024-03-03"))
            .andExpect(jsonPath("$.statusCode").value(400))
            .andExpect(jsonPath("$.msg").value("接口版本不存在"));
        // endDate is left out to trigger the validation message.
        mvc.perform(app(get("/clbs/app/forklift/work/report/daily")).param("monitorId", "veh-2")
                .param("startDate", "2024-03-01"))
            .andExpect(jsonPath("$.statusCode").value(400))
            .andExpect(jsonPath("$.exceptionDetailMsg").value("查询结束时间不能为空"));
    }

    @Test
    void forkliftInfo() throws Exception {
        // contains requires the list to hold exactly this one brand.
        mvc.perform(app(get("/clbs/app/forklift/info/list")))
            .andExpect(jsonPath("$.obj.forkliftList[*].brand", contains("叉车001")));
        // Changes veh-2's brand; the detail calls below read the new value back.
        mvc.perform(app(post("/clbs/app/forklift/info/update")).param("monitorId", "veh-2").param("brand", "叉车009")
                .param("orgId", "org-east").param("powerType", "vt-forklift").param("model", "CPD30")
                .param("manufactureCompany", "1"))
            .andExpect(jsonPath("$.obj").value(true));
        // manufactureCompany was sent as 1 in the update and comes back here as a company name.
        mvc.perform(app(get("/clbs/app/forklift/info/detail")).param("monitorId", "veh-2"))
            .andExpect(jsonPath("$.obj.brand").value("叉车009"))
            .andExpect(jsonPath("$.obj.groupNames").value("东区叉车组"))
            .andExpect(jsonPath("$.obj.manufactureCompany").value("杭州叉车股份有限公司"));
        mvc.perform(app(get("/clbs/app/forklift/info/detail/edit")).param("monitorId", "veh-2"))
            .andExpect(jsonPath("$.obj.model").value("CPD30"));
        // Leaving out brand makes the update fail validation.
        mvc.perform(app(post("/clbs/app/forklift/info/update")).param("monitorId", "veh-2").param("orgId", "org-east")
                .param("powerType", "vt-forklift"))
            .andExpect(jsonPath("$.exceptionDetailMsg").value("【车牌号】不能为空！"));
        // veh-3 has no terminal bound: deleted all the same
        mvc.perform(app(post("/clbs/app/forklift/info/del")).param("monitorId", "veh-3"))
            .andExpect(jsonPath("$.obj").value(true));
        // Confirms that the vehicle row itself is gone, not only that the answer said true.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM zw_m_vehicle_info WHERE id = 'veh-3'", Integer.class));
    }

    @Test
    void photoWithAJpegSuffixIsStored() throws Exception {
        // PNG bytes under a .jfif file name; the stored file must still decode as an image.
        MockMultipartFile photo = new MockMultipartFile("file", "photo.jfif", null,
            Files.readAllBytes(Paths.get("examples/driver.png")));
        String answer = mvc.perform(app(multipart("/clbs/app/forklift/info/photo").file(photo)))
            .andReturn().getResponse().getContentAsString();
        // filePath begins with /mediaserver/; stripping that prefix gives the path under
        // data/media where the file was written.
        String url = JSONObject.parseObject(answer).getJSONObject("obj").getString("filePath");
        // ImageIO.read returns null for data it cannot decode, so a non-null result shows that a
        // readable image was stored.
        assertNotNull(ImageIO.read(Paths.get("data/media", url.substring("/mediaserver/".length())).toFile()));
    }

    @Test
    void alarms() throws Exception {
        // Gives veh-2 an icon so that the detail call can return it.
        jdbc.update("INSERT INTO zw_m_monitor_icon (monitor_id, icon) VALUES ('veh-2', 'forklift.png')");
        // Two monitors and two alarm types are queried; only alarm-1 and alarm-4 match, in that
        // order.
        mvc.perform(app(get("/clbs/app/forklift/alarmSearch/list")).param("monitorIds", "veh-2,veh-3")
                .param("alarmType", "62005,1").param("startDate", "2024-03-01").param("endDate", "2024-03-04")
                .param("page", "1").param("pageSize", "10"))
            .andExpect(jsonPath("$.obj.resultList[*].primaryKey", contains("alarm-1", "alarm-4")));
        // The alarm is addressed by this composite id here, not by a key such as alarm-1.
        mvc.perform(app(get("/clbs/app/forklift/alarmSearch/detail"))
                .param("forkliftAlarmId", "veh-2_20240301081000_62005"))
            .andExpect(jsonPath("$.obj.plateNumber").value("叉车001"))
            .andExpect(jsonPath("$.obj.simCardNumber").value("13800000002"))
            .andExpect(jsonPath("$.obj.monitorIcon").value("forklift.png"));
        // The first media entry of alarm-2 must have mediaType 2.
        mvc.perform(app(get("/clbs/app/forklift/alarmSearch/media")).param("alarmId", "alarm-2"))
            .andExpect(jsonPath("$.obj[0].mediaType").value(2));
    }

    @Test
    void drivers() throws Exception {
        // Both drivers inserted in load belong to org-east.
        mvc.perform(app(get("/clbs/app/forklift/driver/info/list")).param("orgId", "org-east"))
            .andExpect(jsonPath("$.obj.totalRecords").value(2));
        // drv-t3 goes into ROOT_ORG instead of org-east.
        jdbc.update("INSERT INTO zw_m_forklift_driver_info (id, org_id, name, credential_num, work_status) VALUES "
            + "('drv-t3', ?, '应用丙', 'T0003', 0)", ROOT_ORG);
        // Without orgId, the list holds only drv-t3 and not the two org-east drivers.
        mvc.perform(app(get("/clbs/app/forklift/driver/info/list")))
            .andExpect(jsonPath("$.obj.driverList[*].name", contains("应用丙")));
        // Binds drv-t1 to veh-2 directly in the table so that the detail shows a bound vehicle.
        jdbc.update("INSERT INTO zw_m_forklift_driver_related (id, monitor_id, driver_id) VALUES "
            + "('rel-t', 'veh-2', 'drv-t1')");
        mvc.perform(app(get("/clbs/app/forklift/driver/info/detail")).param("driverId", "drv-t1"))
            .andExpect(jsonPath("$.obj.orgName").value("东区车队"))
            .andExpect(jsonPath("$.obj.bindVehicles[0].brand").value("叉车001"));
        // a user of org-east sees its own organisation's drivers, not the root organisation's
        jdbc.update("INSERT INTO zw_c_user (id, username, password, org_id) VALUES ('user-t', 'app-t', '{noop}pw', "
            + "'org-east')");
        // user-t signs in with its own credentials instead of going through app(), so the version
        // parameter is added by hand.
        mvc.perform(get("/clbs/app/forklift/driver/info/detail").contextPath("/clbs").with(httpBasic("app-t", "pw"))
                .param("version", "1").param("driverId", "drv-t1"))
            .andExpect(jsonPath("$.obj.name").value("应用甲"));
        // Asking for a driver of another organisation still returns status 200, but with no obj.
        mvc.perform(get("/clbs/app/forklift/driver/info/detail").contextPath("/clbs").with(httpBasic("app-t", "pw"))
                .param("version", "1").param("driverId", "drv-t3"))
            .andExpect(jsonPath("$.statusCode").value(200))
            .andExpect(jsonPath("$.obj").doesNotExist());
    }

    @Test
    void orgStatistic() throws Exception {
        // forkliftNum counts veh-2 and veh-3; the two driver counts match the work_status 0 and 1
        // rows inserted in load.
        mvc.perform(app(get("/clbs/app/forklift/org/statistic")).param("orgId", "org-east"))
            .andExpect(jsonPath("$.obj.forkliftNum").value(2))
            .andExpect(jsonPath("$.obj.driverWorkNum").value(1))
            .andExpect(jsonPath("$.obj.driverQuitNum").value(1));
    }

    @Test
    void bindAndSendDrivers() throws Exception {
        // The access server is shared across tests; await blocks until it reports a connection,
        // before any command is sent.
        AccessServerStub stub = TestStubs.accessServer();
        await(stub::isConnected);
        // Gives veh-2 a status entry in Redis for this test; the finally block deletes it so that
        // other tests do not see it.
        RedisHelper.setString(HistoryRedisKeyEnum.MONITOR_STATUS.of("veh-2"), "{\"acc\":1,\"status\":10}");
        try {
            // This time the binding goes through the endpoint, and the list call below confirms
            // it.
            mvc.perform(app(post("/clbs/app/forklift/driver/related/bind")).param("monitorId", "veh-2")
                .param("driverIds", "drv-t1")).andExpect(jsonPath("$.obj").value(true));
            mvc.perform(app(get("/clbs/app/forklift/driver/related/list")).param("monitorId", "veh-2"))
                .andExpect(jsonPath("$.obj.relatedDriverList[*].name", contains("应用甲")));
            // queryForObject needs exactly one row; this binding is the only one, since clean
            // empties the table after every test.
            String bindId = jdbc.queryForObject("SELECT id FROM zw_m_forklift_driver_related", String.class);
            String answer = mvc.perform(app(post("/clbs/app/forklift/driver/related/inputMsg")).param("bindId", bindId))
                .andReturn().getResponse().getContentAsString();
            // The serial number identifies the sent message among everything the server has
            // received.
            int msgSn = JSONObject.parseObject(answer).getJSONObject("obj").getIntValue("msgSn");
            // The test waits until a 0x8900 message with this serial number has arrived, since it
            // may come after the HTTP answer.
            await(() -> stub.getReceived(0x8900).stream().anyMatch(msg -> msg.getIntValue("msgSN") == msgSn));
            List<JSONObject> sent = stub.getReceived(0x8900);
            // The latest 0x8900 message must carry drv-t1's credential number in its first sensor
            // entry.
            assertEquals("T0001", sent.get(sent.size() - 1).getJSONObject("msgBody").getJSONArray("sensorDatas")
                .getJSONObject(0).getString("number"));
        } finally {
            RedisHelper.delete(HistoryRedisKeyEnum.MONITOR_STATUS.of("veh-2"));
        }
    }

    @Test
    void menuEditableForTheUsersRoles() throws Exception {
        // user-t sits in ROOT_ORG with role ROLE_APP_T, which may edit res-1 but not res-2.
        jdbc.update("INSERT INTO zw_c_user (id, username, password, org_id) VALUES ('user-t', 'app-t', '{noop}pw', ?)",
            ROOT_ORG);
        jdbc.update("INSERT INTO zw_c_user_role (user_id, role_id) VALUES ('user-t', 'ROLE_APP_T')");
        jdbc.update("INSERT INTO zw_c_resource (id, resource_name, sort_order) VALUES ('res-1', '叉车', 1), "
            + "('res-2', '报警', 2)");
        jdbc.update("INSERT INTO zw_c_role_resource (role_id, resource_id, editable) VALUES ('ROLE_APP_T', 'res-1', 1), "
            + "('ROLE_APP_T', 'res-2', 0)");
        // resourceCodes 1 to 3 are sent without a version parameter; only code 1 answers true for
        // user-t.
        for (int code = 1; code <= 3; code++) {
            mvc.perform(get("/clbs/app/user/menu/editable").contextPath("/clbs").with(httpBasic("app-t", "pw"))
                .param("resourceCode", String.valueOf(code))).andExpect(jsonPath("$.obj").value(code == 1));
        }
        // The admin asking for code 3 gets true, unlike user-t.
        mvc.perform(app(get("/clbs/app/user/menu/editable")).param("resourceCode", "3"))
            .andExpect(jsonPath("$.obj").value(true));
    }

    @Test
    void vehicleCategoriesAndTypes() throws Exception {
        // Links vt-forklift to a new category; cleanTreeData later deletes the vt- types, which
        // undoes this update.
        jdbc.update("INSERT INTO zw_m_vehicle_category (id, vehicle_category) VALUES ('cat-t', '工程车辆')");
        jdbc.update("UPDATE zw_m_vehicle_type SET vehicle_category = 'cat-t' WHERE id = 'vt-forklift'");
        // Each list must hold exactly the one entry asserted.
        mvc.perform(app(get("/clbs/app/vehicleType/category/list")))
            .andExpect(jsonPath("$.obj[*].category", contains("工程车辆")));
        mvc.perform(app(get("/clbs/app/vehicleType/type/list")).param("categoryId", "cat-t"))
            .andExpect(jsonPath("$.obj[*].vehicleType", contains("叉车")));
    }
}
