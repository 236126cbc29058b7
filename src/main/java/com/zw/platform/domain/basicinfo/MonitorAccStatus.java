/*
 * Holds a monitor's acc value and online status as two nullable integers.
 */
package com.zw.platform.domain.basicinfo;

import lombok.Data;

/**
 * 监控对象 acc 与在线状态
 */
@Data
public class MonitorAccStatus {
    private Integer acc;

    private Integer status;
}
