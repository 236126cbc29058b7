/*
 * Lombok data class for one driver-to-vehicle binding, with a source code that tells how the
 * binding was created.
 */
package com.zw.forklift.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 驾驶员与车辆的绑定
 */
@Data
@NoArgsConstructor
public class ForkliftDriverMonitorDO {
    private Long id;

    private Long driverId;

    private String monitorId;

    /**
     * 来源：1 外平台同步，2 人脸平台同步
     */
    private Integer source;

    /**
     * Sets every field except id, which stays null.
     */
    public ForkliftDriverMonitorDO(Long driverId, String monitorId, Integer source) {
        this.driverId = driverId;
        this.monitorId = monitorId;
        this.source = source;
    }
}
