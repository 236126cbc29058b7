/*
 * Records which user sent a message to which terminal, under which serial number, and which reply
 * to wait for, so that the reply can be routed back to the user.
 */
package com.zw.platform.push.controller;

import lombok.Data;

/**
 * 下发消息的订阅信息：终端应答(按终端和流水号)时推送给下发的用户
 */
@Data
public class SubscibeInfo {
    private String userName;

    private String deviceId;

    private Integer msgSN;

    /**
     * 等待的应答消息id
     */
    private Integer respMsgId;

    /**
     * 2：通用应答时更新下发状态
     */
    private Integer type;

    /**
     * Sets type to 0, the plain subscription, as opposed to type 2, which also updates delivery
     * status.
     */
    public SubscibeInfo(String userName, String deviceId, Integer msgSN, Integer respMsgId) {
        this(userName, deviceId, msgSN, respMsgId, 0);
    }

    public SubscibeInfo(String userName, String deviceId, Integer msgSN, Integer respMsgId, Integer type) {
        this.userName = userName;
        this.deviceId = deviceId;
        this.msgSN = msgSN;
        this.respMsgId = respMsgId;
        this.type = type;
    }
}
