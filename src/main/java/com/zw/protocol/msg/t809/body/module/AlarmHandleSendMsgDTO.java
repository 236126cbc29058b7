/*
 * Holds the text and flags of a platform message sent while handling an alarm, and turns them into
 * a SendTxt in one of two formats. The device type decides the format: a 2019 device gets a
 * parameter object with the text type, both message classification levels, and display and TTS
 * flags taken from the marks string. Any other device type gets the 2013 form, built from the
 * content and the marks string unchanged. The classification and text type fields are used only on
 * the 2019 path.
 */
package com.zw.protocol.msg.t809.body.module;

import com.zw.platform.domain.sendTxt.SendTextParam;
import com.zw.platform.domain.sendTxt.SendTxt;
import com.zw.protocol.util.ProtocolTypeUtil;

import org.apache.commons.lang3.StringUtils;

public class AlarmHandleSendMsgDTO {

    /**
     * 下发消息内容
     */
    private String msgContent;

    /**
     * 终端消息标志
     * 2019协议下：包含"3"时终端显示器显示，包含"4"时终端TTS播读
     */
    private String marks;

    /**
     * 平台消息类型
     */
    private Integer textType;

    /**
     * 平台消息类型一级分类
     */
    private Integer messageTypeOne;

    /**
     * 平台消息类型二级分类
     */
    private Integer messageTypeTwo;

    /**
     * Passed to ProtocolTypeUtil.checkDeviceType2019 to choose between the 2019 and 2013 message
     * formats.
     */
    private String deviceType;

    public AlarmHandleSendMsgDTO() {

    }

    /**
     * Copies the arguments without checking them, in the same order as the fields.
     */
    public AlarmHandleSendMsgDTO(
            String msgContent,
            String marks,
            Integer textType,
            Integer messageTypeOne,
            Integer messageTypeTwo,
            String deviceType) {
        this.msgContent = msgContent;
        this.marks = marks;
        this.textType = textType;
        this.messageTypeOne = messageTypeOne;
        this.messageTypeTwo = messageTypeTwo;
        this.deviceType = deviceType;
    }

    /**
     * Worked cases for the 2019 path: marks "3,4" gives display 1 and TTS 1, "3" gives display 1
     * and TTS 0, and null or blank gives 0 for both. The check is a substring test, so a 3 or 4
     * anywhere in the string sets the flag.
     */
    public SendTxt builderSendTxt() {
        if (ProtocolTypeUtil.checkDeviceType2019(deviceType)) {
            SendTextParam param = new SendTextParam();
            param.setMessageTypeOne(messageTypeOne);
            param.setMessageTypeTwo(messageTypeTwo);
            param.setTextType(textType);
            param.setSendTextContent(msgContent);
            int terminalDisplay = 0;
            // The isNotBlank test comes first so a null marks string never reaches contains.
            if (StringUtils.isNotBlank(marks) && marks.contains("3")) {
                terminalDisplay = 1;
            }
            int terminalTTSPlay = 0;
            if (StringUtils.isNotBlank(marks) && marks.contains("4")) {
                terminalTTSPlay = 1;
            }
            param.setTerminalDisplay(terminalDisplay);
            param.setTerminalTtsPlay(terminalTTSPlay);
            return SendTxt.getSendTxt2019(param);
        } else {
            return SendTxt.getSendTxt2013(msgContent, marks);
        }
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMarks() {
        return marks;
    }

    public Integer getTextType() {
        return textType;
    }

    public Integer getMessageTypeOne() {
        return messageTypeOne;
    }

    public Integer getMessageTypeTwo() {
        return messageTypeTwo;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setTextType(Integer textType) {
        this.textType = textType;
    }

    public void setMessageTypeOne(Integer messageTypeOne) {
        this.messageTypeOne = messageTypeOne;
    }

    public void setMessageTypeTwo(Integer messageTypeTwo) {
        this.messageTypeTwo = messageTypeTwo;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
