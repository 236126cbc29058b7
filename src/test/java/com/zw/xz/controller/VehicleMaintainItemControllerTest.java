/*
 * Runs the maintenance-item endpoints in one pass: add, name check, edit, filtered list, export
 * and delete. It works against the zw_m_vehicle_maintain_item table, which is emptied after the
 * test. Name uniqueness is enforced on add and on edit, and the check endpoint skips the item
 * whose id it is given.
 */
package com.zw.xz.controller;

import com.zw.ControllerTestBase;

import java.io.ByteArrayInputStream;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Maintenance items: names are unique.
 */
class VehicleMaintainItemControllerTest extends ControllerTestBase {
    @AfterEach
    void clean() {
        jdbc.update("DELETE FROM zw_m_vehicle_maintain_item");
    }

    @Test
    void addCheckEditListExportAndDelete() throws Exception {
        mvc.perform(as(post("/klbd/vehicle/maintain/items")).param("item", "机油").param("units", "升")
            .param("price", "60")).andExpect(jsonPath("$.success").value(true));
        // A second add with the same name is refused, even though it sends no other fields.
        mvc.perform(as(post("/klbd/vehicle/maintain/items")).param("item", "机油"))
            .andExpect(jsonPath("$.msg").value("维保项已存在"));
        mvc.perform(as(post("/klbd/vehicle/maintain/items")).param("item", "机滤"))
            .andExpect(jsonPath("$.success").value(true));
        String id = jdbc.queryForObject("SELECT id FROM zw_m_vehicle_maintain_item WHERE item = '机油'", String.class);
        // Without an id, a taken name gives true; given the owner's own id it gives false, so an
        // item being edited does not clash with itself.
        mvc.perform(as(post("/klbd/vehicle/maintain/items/checkItem")).param("item", "机油"))
            .andExpect(jsonPath("$.obj.result").value(true));
        mvc.perform(as(post("/klbd/vehicle/maintain/items/checkItem")).param("item", "机油").param("id", id))
            .andExpect(jsonPath("$.obj.result").value(false));

        // Renaming an item to another item's name is refused.
        mvc.perform(as(post("/klbd/vehicle/maintain/items/edit")).param("id", id).param("item", "机滤"))
            .andExpect(jsonPath("$.msg").value("维保项已存在"));
        mvc.perform(as(post("/klbd/vehicle/maintain/items/edit")).param("id", id).param("item", "全合成机油")
            .param("price", "80")).andExpect(jsonPath("$.success").value(true));
        // The filter 機油 matches the renamed 全合成机油 by substring, and the list shows its new price
        // of 80.
        mvc.perform(as(get("/klbd/vehicle/maintain/items/list")).param("simpleQueryParam", "机油"))
            .andExpect(jsonPath("$.records[*].price", contains("80")));
        byte[] file = mvc.perform(as(get("/klbd/vehicle/maintain/items/export"))).andReturn().getResponse()
            .getContentAsByteArray();
        Sheet sheet = new XSSFWorkbook(new ByteArrayInputStream(file)).getSheetAt(0);
        // Two data rows after the header, one for each item.
        assertEquals(2, sheet.getLastRowNum());

        mvc.perform(as(delete("/klbd/vehicle/maintain/items/" + id))).andExpect(jsonPath("$.success").value(true));
        // After the delete, only 机滤 remains in the list.
        mvc.perform(as(get("/klbd/vehicle/maintain/items/list"))).andExpect(jsonPath("$.records[*].item", contains("机滤")));
    }
}
