/*
 * One vehicle bound to a driver. It holds both the binding id and the monitor id, and a null
 * downloadResult means nothing has been sent.
 */
package com.zw.forklift.dto;

import lombok.Data;

/**
 * 驾驶员绑定的车辆
 */
@Data
public class ForkliftDriverMonitorDTO {
    private Long key;

    /**
     * 绑定id
     */
    private Long id;

    private String monitorId;

    private String monitorName;

    /**
     * 指纹下发结果：0 成功，1 失败，空为未下发
     */
    private Integer downloadResult;
}
