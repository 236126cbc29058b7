/*
 * Header fields of an 808 message: id, serial number, terminal SIM number and protocol type.
 */
package com.zw.protocol.msg.t808;

import lombok.Data;

/**
 * 808 消息头
 */
@Data
public class T808MsgHead {
    private Integer msgID;

    /**
     * 消息流水号
     */
    private Integer msgSN;

    /**
     * 终端手机号(SIM卡号)
     */
    private String mobile;

    /**
     * 终端协议类型，见 ProtocolEnum
     */
    private String deviceType;
}
