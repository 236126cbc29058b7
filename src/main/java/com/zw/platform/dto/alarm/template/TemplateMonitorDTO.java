/*
 * One list row that joins a monitored object to its organization, its terminal protocol and
 * category, the alarm parameter template bound to it, and the delivery status of that template's
 * parameters.
 */
package com.zw.platform.dto.alarm.template;

import lombok.Data;

/**
 * 报警参数模板的监控对象列表行
 */
@Data
public class TemplateMonitorDTO {
    private String monitorId;

    private String monitorName;

    private String orgName;

    /**
     * 监控对象的类型名称
     */
    private String objectType;

    /**
     * 终端协议类型
     */
    private String deviceType;

    /**
     * 终端分类编号及名称
     */
    private Integer treeDeviceTypeId;

    private String treeDeviceTypeName;

    /**
     * 联动设置用的终端类型：2013 版 808 为 -1
     */
    private String linkageDeviceType;

    private String templateId;

    private String templateName;

    /**
     * 参数下发状态(zw_m_directive.status)
     */
    private Integer status;
}
