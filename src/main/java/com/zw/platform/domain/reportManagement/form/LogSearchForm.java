/*
 * Operation log search and record fields, covering event time, source IP, user, organization, and
 * the monitor's name and plate color.
 */
package com.zw.platform.domain.reportManagement.form;

import com.zw.common.domain.BaseFormBean;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 操作日志
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LogSearchForm extends BaseFormBean {
    private Date eventDate;

    private String ipAddress;

    private String username;

    /**
     * 所属组织id
     */
    private String groupId;

    /**
     * 监控对象名称
     */
    private String brand;

    private Integer plateColor;

    private String message;

    /**
     * 日志来源：3 平台操作，4 终端指令
     */
    private String logSource;

    private String module;
}
