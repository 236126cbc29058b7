/*
 * A template binding joined with the template's name and parameter JSON, plus the directive id and
 * status of the last parameter send.
 */
package com.zw.platform.domain.vas.alram.template;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 监控对象绑定的报警参数模板及其参数下发
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TemplateMonitorDO extends TemplateMappingDO {
    private String templateName;

    private String paramValue;

    /**
     * 最近一次下发参数的指令id及其状态
     */
    private String directiveId;

    private Integer status;
}
