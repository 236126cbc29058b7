/*
 * T808 message body carrying the file server address with its TCP and UDP ports, plus the alarm
 * sign and alarm number.
 */
package com.zw.adas.domain.riskManagement;

import com.zw.protocol.msg.t808.T808MsgBody;

import lombok.Data;

/**
 * 报警附件上传指令(0x9208)：终端把报警的附件上传到文件服务器
 */
@Data
public class TADASMediaMessages implements T808MsgBody {
    /**
     * 文件服务器地址
     */
    private String ftpUrl;

    private Integer tcpPort;

    private Integer udpPort;

    private AlarmSign alarmSign;

    /**
     * 报警编号
     */
    private String alarmNumer;
}
