/*
 * Form fields that bind a fence to a vehicle: how the fence is sent, where alarms come from, and
 * the alarm flags for entering and leaving.
 */
package com.zw.platform.domain.functionconfig.form;

import com.zw.common.domain.BaseFormBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 监控对象绑定围栏的配置
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FenceConfigForm extends BaseFormBean {
    private String fenceId;

    private String vehicleId;

    private Integer sendFenceType;

    /**
     * 报警来源：0 终端，2 平台
     */
    private Integer alarmSource;

    /**
     * Entry and exit alarms each come as a driver flag and a platform flag; the platform flags are
     * Short.
     */
    private Integer alarmInDriver;

    private Short alarmInPlatform;

    private Integer alarmOutDriver;

    private Short alarmOutPlatform;

    private Integer openDoor;

    private Integer communicationFlag;

    private Integer gnssFlag;

    /**
     * 下发给终端的区域id
     */
    private Integer sendDownId;

    private Integer flag;
}
