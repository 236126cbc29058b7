/*
 * Checks the driver and forklift work-report endpoints and their Excel exports against rows served
 * by the data platform through TestStubs.paas. The names in each row are taken from the platform's
 * driver table and the tree data, so setUp loads two drivers in different orgs and the tree, and
 * clean removes both again. Exports are read back as the first sheet of an XSSF workbook.
 */
package com.zw.forklift_1.controller;

import com.zw.ControllerTestBase;
import com.zw.TestStubs;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Driver and forklift work reports: the data platform's rows, named from the drivers and the caches.
 */
class ForkliftWorkReportControllerTest extends ControllerTestBase {
    @BeforeEach
    void load() throws Exception {
        // Starts the data platform the report rows come from; its calls are not checked directly,
        // only the rows they turn into.
        TestStubs.paas();
        loadTreeData();
        // drv-t1 belongs to org-east and drv-t2 to ROOT_ORG, so the two statistic records show
        // different org names.
        jdbc.update("INSERT INTO zw_m_forklift_driver_info (id, org_id, name, credential_num) VALUES "
            + "('drv-t1', 'org-east', '测试司机甲', 'T0001'), ('drv-t2', ?, '测试司机乙', 'T0002')", ROOT_ORG);
    }

    @AfterEach
    void clean() {
        cleanTreeData();
        jdbc.update("DELETE FROM zw_m_forklift_driver_info WHERE id LIKE 'drv-t%'");
    }

    /**
     * Reads the whole response body as an .xlsx file and returns its first sheet.
     */
    private Sheet export(MockHttpServletRequestBuilder request) throws Exception {
        byte[] file = mvc.perform(as(request)).andReturn().getResponse().getContentAsByteArray();
        return new XSSFWorkbook(new ByteArrayInputStream(file)).getSheetAt(0);
    }

    @Test
    void driverWork() throws Exception {
        // Records come back in the order of driverIds, and each org name is looked up from that
        // driver's org.
        mvc.perform(as(post("/forklift_1/driver/work/statistic")).param("driverIds", "drv-t1,drv-t2")
                .param("startDate", "2024-03-01").param("endDate", "2024-03-03"))
            .andExpect(jsonPath("$.totalRecords").value(2))
            .andExpect(jsonPath("$.records[*].driverName", contains("测试司机甲", "测试司机乙")))
            .andExpect(jsonPath("$.records[*].orgName", contains("东区车队", "平台")))
            .andExpect(jsonPath("$.records[0].workDuration").value("1小时30分0秒"));
        // With no driverIds the result is an empty page, not an error.
        mvc.perform(as(post("/forklift_1/driver/work/statistic")).param("startDate", "2024-03-01")
            .param("endDate", "2024-03-03")).andExpect(jsonPath("$.records", hasSize(0)));
        Sheet statistic = export(post("/forklift_1/driver/work/statistic/export").param("driverIds", "drv-t1")
            .param("startDate", "2024-03-01").param("endDate", "2024-03-31"));
        // Row 1, column 0 holds the driver's name; getLastRowNum is zero-based, so 2 means three
        // rows in all.
        assertEquals(2, statistic.getLastRowNum());
        assertEquals("测试司机甲", statistic.getRow(1).getCell(0).getStringCellValue());

        mvc.perform(as(get("/forklift_1/driver/work/detail")).param("driverId", "drv-t1")
                .param("startDate", "2024-03-01").param("endDate", "2024-03-03"))
            .andExpect(jsonPath("$.totalRecords").value(1))
            .andExpect(jsonPath("$.records[0].monitorName").value("叉车001"));
        Sheet detail = export(get("/forklift_1/driver/work/detail/export").param("driverId", "drv-t1")
            .param("startDate", "2024-03-01").param("endDate", "2024-03-31"));
        // The month-long range reaches a row for 叉车002, while the three-day detail above had only
        // one record, for 叉车001.
        assertEquals("叉车002", detail.getRow(2).getCell(0).getStringCellValue());
    }

    @Test
    void forkliftWork() throws Exception {
        mvc.perform(as(post("/forklift_1/vehicle/work/statistic")).param("monitorIds", "veh-2,veh-3")
                .param("startDate", "2024-03-01").param("endDate", "2024-03-03"))
            .andExpect(jsonPath("$.records[*].monitorName", contains("叉车001", "叉车002")))
            .andExpect(jsonPath("$.records[*].orgName", contains("东区车队", "东区车队")));
        // With no monitorIds the forklift statistic fails with this message, unlike the driver
        // statistic, which returns an empty page.
        mvc.perform(as(post("/forklift_1/vehicle/work/statistic")).param("startDate", "2024-03-01")
            .param("endDate", "2024-03-03")).andExpect(jsonPath("$.msg").value("获取车辆作业统计数据异常"));
        assertEquals(2, export(post("/forklift_1/vehicle/work/statistic/export").param("monitorIds", "veh-2,veh-3")
            .param("startDate", "2024-03-01").param("endDate", "2024-03-03")).getLastRowNum());

        // the second row's driver is not one of the platform's drivers: its name is the data platform's
        mvc.perform(as(get("/forklift_1/vehicle/work/detail")).param("monitorId", "veh-2")
                .param("startDate", "2024-03-01").param("endDate", "2024-03-03").param("limit", "1"))
            .andExpect(jsonPath("$.totalPages").value(2))
            .andExpect(jsonPath("$.records[0].driverName").value("测试司机甲"));
        mvc.perform(as(get("/forklift_1/vehicle/work/detail")).param("monitorId", "veh-2")
                .param("startDate", "2024-03-01").param("endDate", "2024-03-03").param("page", "2").param("limit", "1"))
            .andExpect(jsonPath("$.records[0].driverName").value("外来司机"));
        // Only 2024-03-02 is exported, which leaves a single data row below the leading one, for
        // the outside driver.
        Sheet detail = export(get("/forklift_1/vehicle/work/detail/export").param("monitorId", "veh-2")
            .param("startDate", "2024-03-02").param("endDate", "2024-03-02"));
        assertEquals(1, detail.getLastRowNum());
        assertEquals("外来司机", detail.getRow(1).getCell(0).getStringCellValue());
    }
}
