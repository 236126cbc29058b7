/*
 * Body of an 808 location report; coordinates are boxed and may be null.
 */
package com.zw.protocol.msg.t808.body;

import lombok.Data;

/**
 * 808 位置信息(0x0200)消息体
 */
@Data
public class LocationInfo {
    private Double longitude;

    private Double latitude;

    /**
     * 定位时间 yyMMddHHmmss
     */
    private String gpsTime;
}
