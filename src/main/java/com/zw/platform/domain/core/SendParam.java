/*
 * Ties a sent command's serial number and command id to the vehicle expected to reply.
 */
package com.zw.platform.domain.core;

import lombok.Data;

/**
 * 已下发、等待终端应答的指令
 */
@Data
public class SendParam {
    /**
     * 下发的流水号
     */
    private Integer msgSNACK;

    /**
     * 指令id
     */
    private String paramId;

    private String vehicleId;
}
