/*
 * A monitor object from MonitorBaseDTO plus its binding to a terminal and a SIM card, the same
 * content as the monitor info cache. Group ids and names are comma-separated strings. bindType is
 * the text 1 or 0, not a number. Lombok equality also compares the superclass fields.
 */
package com.zw.platform.basic.dto;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 监控对象及其绑定(终端、SIM卡)信息，即监控对象信息缓存的内容
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BindDTO extends MonitorBaseDTO {
    private String configId;

    /**
     * 绑定状态：1 已绑定，0 未绑定
     */
    private String bindType;

    private String deviceId;

    private String deviceNumber;

    private String deviceType;

    private String isVideo;

    private String simCardId;

    private String simCardNumber;

    private String vehicleTypeName;

    /**
     * 监控对象的类型名称(UserService.setObjectTypeName)
     */
    private String objectTypeName;

    /**
     * 所属分组id，逗号分隔
     */
    private String groupId;

    /**
     * 所属分组名称，逗号分隔
     */
    private String groupName;

    /**
     * 终端型号
     */
    private String terminalType;

    /**
     * 绑定时间
     */
    private Date bindDate;

    /**
     * 绑定修改时间
     */
    private Date updateBindDate;
}
