/*
 * Paged query for the monitored objects of alarm parameter templates, filtered by object name, by
 * terminal category and optionally by a single template.
 */
package com.zw.platform.dto.alarm.template.query;

import com.zw.common.domain.PageQuery;

import lombok.Data;

/**
 * 报警参数模板的监控对象列表查询
 */
@Data
public class AlarmTemplateMonitorListQuery implements PageQuery {
    /**
     * When the client sends neither value, paging defaults to the first page of 20 rows.
     */
    private Integer page = 1;

    private Integer limit = 20;

    /**
     * 监控对象名称
     */
    private String simpleQueryParam;

    /**
     * 终端分类(AlarmTemplateProtocolEnum 的编号)
     */
    private Integer deviceType;

    /**
     * 只查该模板绑定的监控对象
     */
    private String templateId;
}
