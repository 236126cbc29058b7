/*
 * Describes one offline export job. getInstance starts a record in the exporting state for the
 * current user. assembleCondition then fixes the business id, the query parameters as JSON, and an
 * MD5 digest of them. The digest includes userName, so getInstance, or setUserName, must run
 * before assembleCondition.
 */
package com.zw.platform.domain.basicinfo;

import com.alibaba.fastjson.JSON;
import com.zw.cb.domain.OffLineExportBusinessId;
import com.zw.common.SystemHelper;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;

import lombok.Data;

import org.springframework.util.DigestUtils;

/**
 * 离线导出记录
 */
@Data
public class OfflineExportInfo {
    /**
     * 导出状态：0 导出中，1 成功，2 失败
     */
    public static final int STATUS_EXPORTING = 0;
    public static final int STATUS_SUCCESS = 1;

    private String id;
    private String module;
    private String fileName;
    private String businessId;
    private String conditions;
    private String digestId;
    private String realPath;
    private Long fileSize;
    private Integer status;
    private String userName;
    private LocalDateTime createTime;
    private LocalDateTime finishTime;

    /**
     * The id is a new random UUID, status starts at STATUS_EXPORTING, and creation time is now.
     * File size, real path and finish time stay unset.
     */
    public static OfflineExportInfo getInstance(String module, String fileName) {
        OfflineExportInfo info = new OfflineExportInfo();
        info.setId(UUID.randomUUID().toString());
        info.setModule(module);
        info.setFileName(fileName);
        info.setStatus(STATUS_EXPORTING);
        info.setUserName(SystemHelper.getCurrentUsername());
        info.setCreateTime(LocalDateTime.now());
        return info;
    }

    public static String getXlsxFileName(String name) {
        return name + ".xlsx";
    }

    /**
     * 组装导出条件(含用户的语言，导出文件按其生成)
     */
    public void assembleCondition(TreeMap<String, String> param, OffLineExportBusinessId businessId, Locale locale) {
        // Puts the locale tag into the caller's map, so it becomes part of the conditions and the
        // digest. For example, Locale.US adds locale=en-US.
        param.put("locale", locale.toLanguageTag());
        assembleCondition(param, businessId);
    }

    /**
     * 组装导出条件，并按条件生成摘要
     */
    public void assembleCondition(TreeMap<String, String> param, OffLineExportBusinessId businessId) {
        this.businessId = businessId.name();
        // A TreeMap iterates its keys in sorted order, so the same parameters give the same JSON,
        // and the same digest, whatever order they were put in.
        this.conditions = JSON.toJSONString(param);
        // The same business id, conditions and user always produce the same digestId.
        this.digestId = DigestUtils.md5DigestAsHex((this.businessId + this.conditions + this.userName).getBytes(StandardCharsets.UTF_8));
    }
}
