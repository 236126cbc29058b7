/*
 * Text message body that is built by one of two factories, one for each protocol version's input
 * form.
 */
package com.zw.platform.domain.sendTxt;

import com.zw.protocol.msg.t808.T808MsgBody;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * 文本信息下发(0x8300)
 */
@Data
public class SendTxt implements T808MsgBody {
    /**
     * 标志：bit0 紧急，bit2 终端显示器显示，bit3 终端 TTS 播读，bit4 广告屏显示
     */
    private Integer sign;

    /**
     * 消息类型
     */
    private Integer type;

    /**
     * 文本类型(2019)：1 通知，2 服务
     */
    private Integer textType;

    private String txt;

    public static SendTxt getSendTxt2019(SendTextParam param) {
        SendTxt sendTxt = new SendTxt();
        // Display sets bit 2 and TTS sets bit 3, so both at 1 give 4 | 8 = 12. Both values are
        // unboxed and must not be null.
        sendTxt.setSign(param.getTerminalDisplay() << 2 | param.getTerminalTtsPlay() << 3);
        sendTxt.setTextType(param.getTextType());
        sendTxt.setTxt(param.getSendTextContent());
        return sendTxt;
    }

    /**
     * marks：标志位序号(从 1 起)，如 "3,4" 为显示器显示和 TTS 播读
     */
    public static SendTxt getSendTxt2013(String msgContent, String marks) {
        int sign = 0;
        for (char mark : StringUtils.defaultString(marks).toCharArray()) {
            if (mark >= '1' && mark <= '8') {
                // Each digit 1 to 8 sets bit (digit - 1) and any other character is skipped, so
                // "3,4" gives 4 | 8 = 12. A null marks gives sign 0.
                sign |= 1 << (mark - '1');
            }
        }
        SendTxt sendTxt = new SendTxt();
        sendTxt.setSign(sign);
        sendTxt.setTxt(msgContent);
        return sendTxt;
    }
}
