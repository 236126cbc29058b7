/*
 * Descriptor of a Message; WebSubscribeManager fills id, type and device id for each downlink.
 */
package com.zw.protocol.msg;

import lombok.Data;

/**
 * 消息描述
 */
@Data
public class MsgDesc {
    /**
     * 消息id，如 0x0001
     */
    private Integer msgID;

    /**
     * 消息类型，见 ConstantUtil.MSG_TYPE_*
     */
    private Integer messageType;

    private String deviceId;

    private String monitorId;
}
