/*
 * Base message body for device messages: it holds one nullable control value that every subclass
 * inherits along with its own fields.
 */
package com.zw.forklift_1.dto.device;

import java.io.Serializable;

/**
 * <p>
 * Description: 设备信息包体介绍
 * </p>
 */
public class ForkliftDeviceMsgBody implements Serializable {

    private Integer control;

    public Integer getControl() {
        return control;
    }

    public void setControl(Integer control) {
        this.control = control;
    }
}
