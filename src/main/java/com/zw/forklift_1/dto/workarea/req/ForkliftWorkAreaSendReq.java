/*
 * Request naming which work area to send to which monitor, and with what alarm setting.
 */
package com.zw.forklift_1.dto.workarea.req;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ForkliftWorkAreaSendReq {
    private Integer platformAlarm;
    private String areaId;
    private String monitorId;
}
