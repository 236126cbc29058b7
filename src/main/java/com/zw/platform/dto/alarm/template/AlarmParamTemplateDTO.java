/*
 * Carries one alarm parameter template: its id, its name, its terminal category number and its
 * parameter set, which is stored as a JSON string.
 */
package com.zw.platform.dto.alarm.template;

import lombok.Data;

/**
 * 报警参数模板
 */
@Data
public class AlarmParamTemplateDTO {
    private String id;

    private String name;

    /**
     * 终端分类(AlarmTemplateProtocolEnum 的编号)
     */
    private Integer deviceType;

    /**
     * 模板参数 json(AlarmParameterItemDO)
     */
    private String paramValue;
}
