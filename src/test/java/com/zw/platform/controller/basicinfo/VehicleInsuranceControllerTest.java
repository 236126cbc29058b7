/*
 * Exercises the vehicle-insurance spreadsheet import end to end. Each test builds an in-memory
 * xlsx from a fixed header plus data rows and posts it as a multipart upload. It then checks the
 * JSON reply, the zw_m_vehicle_insurance table and the Redis expiry entries. Tree data is loaded
 * before each test and removed after it. Cleanup strips every stored record's id from the expiry
 * hash and list, then rewrites the expiry summary string from the hash, so later tests see Redis
 * without these records.
 */
package com.zw.platform.controller.basicinfo;

import com.alibaba.fastjson.JSON;
import com.zw.ControllerTestBase;
import com.zw.platform.basic.constant.HistoryRedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Vehicle insurance import: all rows pass the handler's checks or none is imported.
 */
class VehicleInsuranceControllerTest extends ControllerTestBase {
    /**
     * The sixteen column titles written as row 0 of every generated sheet; data rows may be
     * shorter, leaving their trailing cells absent.
     */
    private static final String[] HEADER = {"车牌号", "提前提醒天数", "类型", "年审到期时间", "年检到期时间", "保险单号",
        "保险类型", "保险公司", "保险开始时间", "保险到期时间", "保险金额", "折扣率(%)", "实际费用", "代理人", "电话", "备注"};

    @BeforeEach
    void load() throws Exception {
        loadTreeData();
    }

    @AfterEach
    void clean() {
        // The Redis entries are keyed by the table's ids, so the ids must be read before the
        // DELETE below removes the rows.
        for (String id : jdbc.queryForList("SELECT id FROM zw_m_vehicle_insurance", String.class)) {
            RedisHelper.hdel(HistoryRedisKeyEnum.EXPIRE_INSURANCE_VEHICLE_MAP.of(), id);
            RedisHelper.removeFromList(HistoryRedisKeyEnum.EXPIRE_INSURANCE_ID.of(), id);
        }
        // Rebuilds the summary string from the values left in the hash after the removals, so the
        // two stay consistent.
        RedisHelper.setString(HistoryRedisKeyEnum.EXPIRE_INSURANCE.of(),
            JSON.toJSONString(RedisHelper.hvals(HistoryRedisKeyEnum.EXPIRE_INSURANCE_VEHICLE_MAP.of())));
        jdbc.update("DELETE FROM zw_m_vehicle_insurance");
        cleanTreeData();
    }

    /**
     * Writes the header to row 0 and each argument array to the following row; with two arrays the
     * loop writes rows 0, 1 and 2, hence the inclusive bound. The upload is sent under the part
     * name "file".
     */
    private MockMultipartFile sheet(String[]... rows) throws Exception {
        XSSFWorkbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        for (int i = 0; i <= rows.length; i++) {
            Row row = sheet.createRow(i);
            String[] values = i == 0 ? HEADER : rows[i - 1];
            for (int j = 0; j < values.length; j++) {
                row.createCell(j).setCellValue(values[j]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        return new MockMultipartFile("file", "insurance.xlsx", null, out.toByteArray());
    }

    @Test
    void importInsurance() throws Exception {
        // Ten days from today falls inside the first row's 30 reminder days, so that insurance
        // counts as due.
        String soon = LocalDate.now().plusDays(10).toString();
        String[] first = {"藏A00001", "30", "保险", "", "", "BX0001", "交强险", "平安", "2024-01-01", soon, "5000"};
        String[] second = {"叉车001", "5", "年审,年检", "2099-01-01", "2099-02-01"};
        String[] badType = {"叉车002", "5", "车检"};
        String[] badNumber = {"叉车002", "5", "保险", "", "", "BX-2"};
        // Four rows, two of them invalid: errors come back only for the invalid rows, in sheet
        // order, and the count check below shows the valid rows were not stored either.
        mvc.perform(as(multipart("/m/basicinfo/vehicle/insurance/import")
                .file(sheet(first, second, badType, badNumber))))
            .andExpect(jsonPath("$.success").value(false))
            .andExpect(jsonPath("$.obj[0].errorMsg").value("类型须为年审、年检、保险中的一个或多个，以逗号分隔"))
            .andExpect(jsonPath("$.obj[1].errorMsg").value("保险单号须为1到30位字母或数字"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM zw_m_vehicle_insurance", Integer.class));

        // The two valid rows alone are accepted; the type text is stored as codes, 保险 as 3 and
        // 年审,年检 as 1,2.
        mvc.perform(as(multipart("/m/basicinfo/vehicle/insurance/import").file(sheet(first, second))))
            .andExpect(jsonPath("$.msg").value("导入成功2条数据"));
        List<String> types = jdbc.queryForList(
            "SELECT CONCAT(vehicle_id, ':', business_type) FROM zw_m_vehicle_insurance ORDER BY vehicle_id",
            String.class);
        assertEquals(List.of("veh-1:3", "veh-2:1,2"), types);
        // only the insurance that ends within its reminder days is due
        String due = jdbc.queryForObject("SELECT id FROM zw_m_vehicle_insurance WHERE insurance_id = 'BX0001'",
            String.class);
        // The expiry hash is keyed by the record id and holds the vehicle id as the value.
        assertEquals("veh-1", RedisHelper.hget(HistoryRedisKeyEnum.EXPIRE_INSURANCE_VEHICLE_MAP.of(), due));

        // Importing the same policy number again is rejected as already existing.
        mvc.perform(as(multipart("/m/basicinfo/vehicle/insurance/import").file(sheet(first))))
            .andExpect(jsonPath("$.obj[0].errorMsg").value("保险单号已存在"));
        // numbers are kept in upper case
        String[] lowerCase = first.clone();
        // Index 5 is the policy-number column; the lower-case form still collides with the stored
        // BX0001.
        lowerCase[5] = "bx0001";
        mvc.perform(as(multipart("/m/basicinfo/vehicle/insurance/import").file(sheet(lowerCase))))
            .andExpect(jsonPath("$.obj[0].errorMsg").value("保险单号已存在"));
    }
}
