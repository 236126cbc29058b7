/*
 * Input for a 2019 text message; terminalDisplay and terminalTtsPlay become sign bits in
 * SendTxt.getSendTxt2019.
 */
package com.zw.platform.domain.sendTxt;

import lombok.Data;

/**
 * 2019 版文本下发参数
 */
@Data
public class SendTextParam {
    private Integer messageTypeOne;

    private Integer messageTypeTwo;

    /**
     * 文本类型：1 通知，2 服务
     */
    private Integer textType;

    private String sendTextContent;

    /**
     * 1：终端显示器显示
     */
    private Integer terminalDisplay;

    /**
     * 1：终端 TTS 播读
     */
    private Integer terminalTtsPlay;
}
