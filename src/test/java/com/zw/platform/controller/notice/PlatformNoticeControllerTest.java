/*
 * Drives the platform-notice endpoints through add, list, edit, export, delete and the per-user
 * view. It checks both the zw_c_platform_notice table and the Redis keys kept for each notice.
 * Before each test every notice row is deleted together with its two Redis keys, so each test
 * starts empty. The add helper posts a notice and looks its id up by title, so titles must be
 * unique within a test.
 */
package com.zw.platform.controller.notice;

import com.zw.ControllerTestBase;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;

import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class PlatformNoticeControllerTest extends ControllerTestBase {
    @BeforeEach
    void clean() {
        // Ids are read before the DELETE because the per-notice key names are built from them.
        jdbc.queryForList("SELECT id FROM zw_c_platform_notice", String.class).forEach(id -> {
            RedisHelper.delete(RedisKeyEnum.PLATFORM_NOTICE_ALL.of(id));
            RedisHelper.delete(RedisKeyEnum.PLATFORM_NOTICE_ORGANIZATION.of(id));
        });
        jdbc.update("DELETE FROM zw_c_platform_notice");
    }

    /**
     * Posts a notice with a fixed future expiry and content derived from the title; the calls
     * below send type "0" with no org and type "1" with the root org.
     */
    private String add(String title, String type, String informOrgId) throws Exception {
        mvc.perform(as(post("/v/platform/notice/add")).param("title", title).param("content", title + "内容")
                .param("type", type).param("informOrgId", informOrgId).param("expiredTime", "2030-01-01 00:00:00"))
            .andExpect(jsonPath("$.success").value(true));
        return jdbc.queryForObject("SELECT id FROM zw_c_platform_notice WHERE title = ?", String.class, title);
    }

    @Test
    void addEditListExportAndDelete() throws Exception {
        String allId = add("全区公告", "0", null);
        String orgId = add("组织公告", "1", ROOT_ORG);
        // A type-0 notice gets a key under the ALL prefix, found here by pattern and matched by
        // id.
        assertTrue(RedisHelper.getStringByPattern(RedisKeyEnum.PLATFORM_NOTICE_ALL.of("*")).contains(allId));

        // Only the second title contains 组织, so one record is returned, with the root org shown by
        // its name 平台.
        mvc.perform(as(get("/v/platform/notice/list")).param("simpleQueryParam", "组织"))
            .andExpect(jsonPath("$.totalRecords").value(1))
            .andExpect(jsonPath("$.records[0].informOrgNames").value("平台"));

        // The edit turns the first notice into type 1; the check below shows this removes it from
        // the ALL keys, and the row records admin as the updating user.
        mvc.perform(as(post("/v/platform/notice/edit")).param("id", allId).param("title", "改后公告")
                .param("content", "c").param("type", "1").param("informOrgId", ROOT_ORG)
                .param("expiredTime", "2029-01-01 00:00:00"))
            .andExpect(jsonPath("$.success").value(true));
        Map<String, Object> edited = jdbc.queryForMap("SELECT * FROM zw_c_platform_notice WHERE id = ?", allId);
        assertEquals("改后公告", edited.get("title"));
        assertEquals("admin", edited.get("update_data_username"));
        assertFalse(RedisHelper.getStringByPattern(RedisKeyEnum.PLATFORM_NOTICE_ALL.of("*")).contains(allId));

        // The export runs offline: the reply carries only a status, and the file path is taken
        // from the newest zw_c_offline_export row.
        mvc.perform(as(get("/v/platform/notice/export"))).andExpect(jsonPath("$.obj.status").value(1));
        String path = jdbc.queryForObject(
            "SELECT real_path FROM zw_c_offline_export ORDER BY create_time DESC LIMIT 1", String.class);
        try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(path))) {
            assertEquals("公告标题", book.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
            // getLastRowNum is zero-based, so 2 means the header row plus the two notices.
            assertEquals(2, book.getSheetAt(0).getLastRowNum());
            assertEquals("平台", book.getSheetAt(0).getRow(1).getCell(4).getStringCellValue());
        }

        // Both delete routes are covered, one taking the id in the path and one taking an "ids"
        // form field.
        mvc.perform(as(delete("/v/platform/notice/" + allId))).andExpect(jsonPath("$.success").value(true));
        mvc.perform(as(post("/v/platform/notice/delete")).param("ids", orgId))
            .andExpect(jsonPath("$.success").value(true));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM zw_c_platform_notice", Integer.class));
        // Scans the organization keys for entries holding the root org and requires that neither
        // deleted notice's key is among them.
        List<String> orgNoticeKeys =
            RedisHelper.listScanElementKey(RedisKeyEnum.PLATFORM_NOTICE_ORGANIZATION.of("*"), ROOT_ORG);
        assertFalse(orgNoticeKeys.contains(RedisKeyEnum.PLATFORM_NOTICE_ORGANIZATION.of(orgId).get())
            || orgNoticeKeys.contains(RedisKeyEnum.PLATFORM_NOTICE_ORGANIZATION.of(allId).get()));
    }

    @Test
    void customizedShowsNoticesOfUserOrg() throws Exception {
        add("全区公告", "0", null);
        add("组织公告", "1", ROOT_ORG);
        // The customized view for the logged-in user returns both the all-area notice and the
        // notice for its org.
        mvc.perform(as(get("/v/platform/notice/customized")))
            .andExpect(jsonPath("$.obj", hasSize(2)))
            .andExpect(jsonPath("$.obj[*].title", containsInAnyOrder("全区公告", "组织公告")));
    }

    @Test
    void rejectsBadInput() throws Exception {
        // Type 1 without informOrgId is refused with the org-required message.
        mvc.perform(as(post("/v/platform/notice/add")).param("title", "t").param("type", "1")
                .param("expiredTime", "2030-01-01 00:00:00"))
            .andExpect(jsonPath("$.success").value(false))
            .andExpect(jsonPath("$.msg").value("企业不能为空"));
        mvc.perform(as(post("/v/platform/notice/delete"))).andExpect(jsonPath("$.msg").value("id不能为空！"));
        // Sent without the wrapping used in the other calls, the list request is answered with 401
        // Unauthorized.
        mvc.perform(get("/v/platform/notice/list")).andExpect(status().isUnauthorized());
    }
}
