/*
 * One binding row linking an alarm parameter template to a monitor.
 */
package com.zw.platform.domain.vas.alram.template;

import lombok.Data;

/**
 * 报警参数模板与监控对象的绑定
 */
@Data
public class TemplateMappingDO {
    private Integer id;

    private String templateId;

    private String monitorId;
}
