/*
 * Holds one platform notice row for spreadsheet export. It has six String fields, each tagged with
 * an @ExcelField title, and plain getters and setters that store values as given.
 */
package com.zw.platform.dto.notice;

import com.zw.platform.util.excel.annotation.ExcelField;

/**
 * 平台公告导出model
 */
public class PlatformNoticeExportDTO {
    @ExcelField(title = "公告标题")
    private String title;

    @ExcelField(title = "详情")
    private String content;

    @ExcelField(title = "发布时间")
    private String createDataTime;

    @ExcelField(title = "失效时间")
    private String expiredTime;

    /**
     * This is a single String. Several organization names have to arrive already combined into one
     * value before being set.
     */
    @ExcelField(title = "关联组织")
    private String informOrgNames;

    /**
     * The scope is a String, so whatever text the caller sets is carried as is; nothing here maps
     * codes to labels.
     */
    @ExcelField(title = "公告范围")
    private String type;


    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDataTime() {
        return createDataTime;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getInformOrgNames() {
        return informOrgNames;
    }

    public String getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDataTime(String createDataTime) {
        this.createDataTime = createDataTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setInformOrgNames(String informOrgNames) {
        this.informOrgNames = informOrgNames;
    }

    public void setType(String type) {
        this.type = type;
    }
}
