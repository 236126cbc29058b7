/*
 * Drives the refuel-record endpoints through MockMvc against a database seeded with two drivers
 * and the shared tree data. The tests check that a vehicle's odometer reading must lie between the
 * readings of its nearest earlier and later refuels. One test adds, lists, edits, counts, exports
 * and deletes records. The other fills the downloaded Excel template, imports it, and reads failed
 * rows back from Redis through importErrors, which builds its file with fill and expects the
 * import to fail. Each test starts from the rows inserted in load, and clean empties the refuel
 * table afterwards.
 */
package com.zw.xz.controller;

import com.zw.ControllerTestBase;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Refuel records and their import: a vehicle's odometer grows with the refuel date.
 */
class VehicleRefuelRecordControllerTest extends ControllerTestBase {
    /**
     * The pool that importTemplate probes at its end to check that its threads hold no
     * Authentication after the import.
     */
    @Autowired
    private ThreadPoolTaskExecutor taskExecutor;

    @BeforeEach
    void load() throws Exception {
        // Driver pro-t1 is in the root org and pro-t2 is in org-east; both ids start with pro-t so
        // that clean can remove exactly these rows with LIKE.
        jdbc.update("INSERT INTO zw_m_professionals_info (id, name, org_id) VALUES ('pro-t1', '测试张师傅', ?), "
            + "('pro-t2', '测试李师傅', 'org-east')", ROOT_ORG);
        loadTreeData();
    }

    @AfterEach
    void clean() {
        cleanTreeData();
        jdbc.update("DELETE FROM zw_m_professionals_info WHERE id LIKE 'pro-t%'");
        // Removes every refuel record, including ones the endpoints created, so no test sees
        // another's rows.
        jdbc.update("DELETE FROM zw_m_vehicle_refuel_record");
    }

    /**
     * Volume is fixed at 50.5, the driver at pro-t1 and the site at one value; only vehicle, date
     * and odometer vary, which keeps the volume totals below easy to trace.
     */
    private MockHttpServletRequestBuilder add(String vehicleId, String time, String mileage) {
        return as(post("/klbd/vehicle/refuel/record")).param("vehicleId", vehicleId).param("time", time)
            .param("volume", "50.5").param("mileage", mileage).param("driverId", "pro-t1").param("site", "平台");
    }

    @Test
    void addListEditCountExportAndDelete() throws Exception {
        // Records on 03-01 at 12000 and 03-10 at 12500 set the bounds that the next three requests
        // on 03-05 are checked against.
        mvc.perform(add("veh-1", "2024-03-01", "12000")).andExpect(jsonPath("$.success").value(true));
        mvc.perform(add("veh-1", "2024-03-10", "12500")).andExpect(jsonPath("$.success").value(true));
        // 11900 is not above 12000, the reading of the nearest earlier refuel, so the lower-bound
        // message names 12000.
        mvc.perform(add("veh-1", "2024-03-05", "11900"))
            .andExpect(jsonPath("$.msg").value("码表里程须大于之前最近一次加油的里程12000"));
        // 12600 is not below 12500, the reading of the nearest later refuel, so the upper-bound
        // message names 12500.
        mvc.perform(add("veh-1", "2024-03-05", "12600"))
            .andExpect(jsonPath("$.msg").value("码表里程须小于之后最近一次加油的里程12500"));
        // An empty odometer gets the generic add-failure message rather than a bound message.
        mvc.perform(add("veh-1", "2024-03-05", "")).andExpect(jsonPath("$.msg").value("添加车辆加油记录失败"));

        // Newest date first; the three rejected adds left no rows, so only the two dates remain.
        mvc.perform(as(get("/klbd/vehicle/refuel/record/list")).param("startDate", "2024-03-01")
                .param("endDate", "2024-03-31"))
            .andExpect(jsonPath("$.records[*].time", contains("2024-03-10", "2024-03-01")))
            .andExpect(jsonPath("$.records[0].driverName").value("测试张师傅"));
        // The odometer is unique among the two rows, so it picks out the 03-10 record.
        String id = jdbc.queryForObject("SELECT id FROM zw_m_vehicle_refuel_record WHERE mileage = '12500'",
            String.class);
        // moved to the day of the other record: nothing is after it any more
        mvc.perform(as(post("/klbd/vehicle/refuel/record/edit")).param("id", id).param("vehicleId", "veh-1")
                .param("time", "2024-03-01").param("volume", "50.5").param("mileage", "13000"))
            .andExpect(jsonPath("$.success").value(true));
        // Moves the record to veh-2 with pro-t2 and volume 30; veh-1 keeps only its 50.5 record,
        // so the totals below are 50.5 + 30 = 80.5.
        mvc.perform(as(post("/klbd/vehicle/refuel/record/edit")).param("id", id).param("vehicleId", "veh-2")
                .param("time", "2024-03-11").param("volume", "30").param("mileage", "400")
                .param("driverId", "pro-t2").param("site", "东区车队"))
            .andExpect(jsonPath("$.success").value(true));
        mvc.perform(as(get("/klbd/vehicle/refuel/record/list")).param("vehicleIds", "veh-2"))
            .andExpect(jsonPath("$.records[*].plateNumber", contains("叉车001")))
            .andExpect(jsonPath("$.records[0].driverName").value("测试李师傅"));
        mvc.perform(as(get("/klbd/vehicle/refuel/record/count")).param("vehicleIds", "veh-1,veh-2"))
            .andExpect(jsonPath("$.obj.totalVolume").value("80.5"));
        // Without vehicleIds the count covers all records, which here are the same two, so it is
        // again 80.5.
        mvc.perform(as(get("/klbd/vehicle/refuel/record/count"))).andExpect(jsonPath("$.obj.totalVolume").value("80.5"));
        byte[] file = mvc.perform(as(get("/klbd/vehicle/refuel/record/export"))).andReturn().getResponse()
            .getContentAsByteArray();
        Sheet sheet = new XSSFWorkbook(new ByteArrayInputStream(file)).getSheetAt(0);
        // Row 1 is the first record under the header row; the newest one is the veh-2 record of
        // 03-11, and its plate is in cell 0.
        assertEquals("叉车001", sheet.getRow(1).getCell(0).getStringCellValue());

        mvc.perform(as(delete("/klbd/vehicle/refuel/record/" + id))).andExpect(jsonPath("$.success").value(true));
        // With the edited record deleted, only veh-1's 50.5 remains.
        mvc.perform(as(get("/klbd/vehicle/refuel/record/count")).param("vehicleIds", "veh-1,veh-2"))
            .andExpect(jsonPath("$.obj.totalVolume").value("50.5"));
    }

    /**
     * the downloaded template filled from its example row on: plate, date, volume, odometer, site, driver, remark
     */
    private MockMultipartFile fill(String[]... rows) throws Exception {
        // Starting from the served template keeps the sheet layout the import expects.
        byte[] template = mvc.perform(as(get("/klbd/vehicle/refuel/record/download"))).andReturn().getResponse()
            .getContentAsByteArray();
        XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(template));
        Sheet sheet = workbook.getSheetAt(0);
        for (int i = 0; i < rows.length; i++) {
            // Data rows start at index 3, overwriting the template's example row where it exists
            // and creating any rows past it; cell j gets column j in the order listed above.
            Row row = sheet.getRow(3 + i) == null ? sheet.createRow(3 + i) : sheet.getRow(3 + i);
            for (int j = 0; j < rows[i].length; j++) {
                row.createCell(j).setCellValue(rows[i][j]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        // The multipart part is named file with an .xlsx name, and its content type is left null.
        return new MockMultipartFile("file", "refuel.xlsx", null, out.toByteArray());
    }

    @Test
    void importTemplate() throws Exception {
        String[] first = {"藏A00001", "2024-03-15", "50", "12300", "平台", "测试张师傅", "第一条"};
        String[] second = {"叉车001", "2024-03-16", "30.5", "420", "东区车队", "测试李师傅", ""};
        // Its plate matches no vehicle, so it is the only invalid row of the three.
        String[] unknown = {"藏Z99999", "2024-03-17", "40", "500", "平台", "", ""};
        // one bad row: nothing is imported, the rows with their errors are kept for the user
        String errors = importErrors(first, second, unknown);
        // Splitting yields one more piece than there are errorMsg keys, so this asserts that
        // exactly one row carries an error.
        assertEquals(1, errors.split("errorMsg").length - 1);
        assertThat(errors, containsString("\"errorMsg\":\"车辆不存在\",\"mileage\":\"500\""));

        // Without the unknown row, both valid rows go in.
        mvc.perform(as(multipart("/klbd/vehicle/refuel/record/import").file(fill(first, second))))
            .andExpect(jsonPath("$.msg").value("导入成功2条数据"));
        // Newest first: 叉车001 on 03-16, then 藏A00001 on 03-15.
        mvc.perform(as(get("/klbd/vehicle/refuel/record/list")))
            .andExpect(jsonPath("$.records[*].plateNumber", contains("叉车001", "藏A00001")))
            .andExpect(jsonPath("$.records[1].driverName").value("测试张师傅"));
        // the odometer must grow past the records already there
        mvc.perform(as(multipart("/klbd/vehicle/refuel/record/import").file(fill(first))))
            .andExpect(jsonPath("$.success").value(false));
        // rows in time order; on a day with several refuels the lowest odometer is past the day before, the highest
        // short of the next refuel stored or in the file, whichever comes first
        String[] east = {"叉车001", "2024-03-20", "30", "500", "东区车队", "测试李师傅", ""};
        String[] eastLater = {"叉车001", "2024-03-22", "30", "550", "东区车队", "测试李师傅", ""};
        String[] platform = {"藏A00001", "2024-03-25", "50", "12600", "平台", "测试张师傅", ""};
        // The dates run 03-20, 03-25, 03-22, going back at the third row, so the order error
        // appears although each vehicle's odometer grows.
        assertThat(importErrors(east, platform, eastLater), containsString("加油记录须按加油时间先后排列"));
        String[] lowerSameDay = {"藏A00001", "2024-03-18", "50", "12200", "平台", "测试张师傅", ""};
        String[] higherSameDay = {"藏A00001", "2024-03-18", "50", "12400", "平台", "测试张师傅", ""};
        // 藏A00001 already has 12300 on 03-15, and 12200 on 03-18 is below it, so the lowest
        // reading of that day fails.
        assertThat(importErrors(lowerSameDay, higherSameDay), containsString("里程须随加油时间递增"));
        String[] pastStoredNext = {"藏A00001", "2024-03-10", "50", "12350", "平台", "测试张师傅", ""};
        String[] fileNext = {"藏A00001", "2024-03-20", "50", "12500", "平台", "测试张师傅", ""};
        // The next refuel after 03-10 is the stored 03-15 one at 12300, which comes before the
        // file's 03-20 row, and 12350 exceeds it.
        assertThat(importErrors(pastStoredNext, fileNext), containsString("里程须随加油时间递增"));
        // a row may name no driver
        String[] noDriver = {"藏A00001", "2024-03-18", "50", "12450", "平台", "", ""};
        // The rejected imports stored nothing, so 12400 and then 12450 on 03-18 both pass 12300,
        // and an empty driver cell is accepted.
        mvc.perform(as(multipart("/klbd/vehicle/refuel/record/import").file(fill(higherSameDay, noDriver))))
            .andExpect(jsonPath("$.msg").value("导入成功2条数据"));

        // the import's pool thread keeps no user for the tasks after it
        List<Future<Authentication>> users = new ArrayList<>();
        // Each task sleeps 50 ms so that a thread stays busy and later tasks go to other threads
        // where the pool has them; every task must see a null Authentication.
        for (int i = 0; i < 16; i++) {
            users.add(taskExecutor.submit(() -> {
                Thread.sleep(50);
                return SecurityContextHolder.getContext().getAuthentication();
            }));
        }
        for (Future<Authentication> user : users) {
            assertNull(user.get());
        }
    }

    private String importErrors(String[]... rows) throws Exception {
        mvc.perform(as(multipart("/klbd/vehicle/refuel/record/import").file(fill(rows))))
            .andExpect(jsonPath("$.success").value(false));
        // Returns the error rows kept for user admin under the refuel-record import type, as a
        // JSON string.
        return RedisHelper.getString(RedisKeyEnum.IMPORT_ERROR_DATA.of("admin", "VEHICLE_REFUEL_RECORD"));
    }
}
