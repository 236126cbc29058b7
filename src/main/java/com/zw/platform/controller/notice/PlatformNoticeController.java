/*
 * Exposes HTTP endpoints under /v/platform/notice to add, edit, delete (singly or in batch), list
 * and export platform notices, and to fetch the organization's customized notices. Each handler
 * hands its work to PlatformNoticeService inside a lambda given to ControllerTemplate, along with
 * a failure message for that operation. The controller keeps no state of its own besides the two
 * injected services. Export also passes OfflineExportService and a builder for the export
 * descriptor to ControllerTemplate.
 */
package com.zw.platform.controller.notice;

import com.zw.cb.domain.OffLineExportBusinessId;
import com.zw.common.domain.BaseDateQueryBean;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.platform.dto.notice.PlatformNoticeAddDTO;
import com.zw.platform.dto.notice.PlatformNoticeEditDTO;
import com.zw.platform.service.notice.PlatformNoticeService;
import com.zw.platform.service.offlineExport.OfflineExportService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.util.common.QueryFunction;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v/platform/notice")
public class PlatformNoticeController {

    @Autowired
    private PlatformNoticeService noticeService;
    @Autowired
    private OfflineExportService exportService;

    @PostMapping(value = "/add")
    @ResponseBody
    public JsonResultBean addNotice(PlatformNoticeAddDTO platformNoticeDTO) {
        return ControllerTemplate.getResultBean(() -> {
            noticeService.addPlatformNotice(platformNoticeDTO);
        }, "新增平台公告出错");
    }

    @PostMapping(value = "/edit")
    @ResponseBody
    public JsonResultBean updateNotice(PlatformNoticeEditDTO updateDTO) {
        return ControllerTemplate.getResultBean(() -> {
            noticeService.updatePlatformNotice(updateDTO);
        }, "修改平台公告出错");
    }

    @DeleteMapping(value = {"/{id}"})
    @ResponseBody
    public JsonResultBean deleteNotice(@PathVariable("id") String id) {
        return ControllerTemplate.getResultBean(() -> {
            noticeService.deletePlatformNotice(id);
        }, "删除平台公告出错");
    }

    @PostMapping(value = "/delete")
    @ResponseBody
    public JsonResultBean deleteNoticeByBatch(String ids) {
        // The blank check runs before the template, so a missing or whitespace-only ids value
        // returns a failure result without reaching the service.
        if (StringUtils.isBlank(ids)) {
            return new JsonResultBean(false, "id不能为空！");
        }
        return ControllerTemplate.getResultBean(() -> {
            // Splitting on commas and collecting into a Set drops duplicate ids, so "a,b,a"
            // becomes {a, b}; split also drops trailing empty segments, so "a,b," gives {a, b}.
            Set<String> deleteIds = Arrays.stream(ids.split(",")).collect(Collectors.toSet());
            noticeService.deleteByBatch(deleteIds);
        }, "删除平台公告出错");
    }

    @GetMapping(value = "/list")
    @ResponseBody
    public PageGridBean listOrgPlatformNotice(BaseDateQueryBean queryBean) {
        // The query bean is used twice: the lambda captures it for the service call, and it is
        // also passed to the template.
        return ControllerTemplate.getPageGridBean(() -> noticeService.listPlatformNotice(queryBean), queryBean,
                "获取企业公告管理列表失败");
    }

    @GetMapping(value = "/export")
    public JsonResultBean exportOrgPlatformNotice(BaseDateQueryBean baseQueryBean) {
        // The first supplier builds the export descriptor and the second produces the export data
        // from the captured query; both go to the template with the export service.
        return ControllerTemplate.addLocalOfflineExport(exportService, () -> {
            OfflineExportInfo exportInfo = OfflineExportInfo.getInstance("公告管理", "公告管理列表.xlsx");
            // The condition map is an empty TreeMap, so the export is tagged only with the
            // LOCAL_EXPORT business id and records no query conditions.
            exportInfo.assembleCondition(new TreeMap<String, String>(), OffLineExportBusinessId.LOCAL_EXPORT);
            return exportInfo;
        }, () -> noticeService.exportPlatformNotice(baseQueryBean), "导出公告管理列表失败");
    }

    @GetMapping(value = "/customized")
    @ResponseBody
    public JsonResultBean getOrgCustomizedNotice() {
        // The cast fixes the lambda's target type as a QueryFunction, so the value-returning
        // overload of getResultBean is chosen rather than a void one.
        return ControllerTemplate.getResultBean((QueryFunction<List>) () -> noticeService.getOrgCustomizedNotice(), "获取企业平台公告列表失败");
    }

}
