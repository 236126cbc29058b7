package com.zw.ws.entity.t808.device;

import com.zw.protocol.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 终端控制(0x8105)
 */
@Data
public class T8080x8105 implements T808MsgBody {
    /**
     * 命令字，4：终端复位
     */
    private Integer cw;
}
