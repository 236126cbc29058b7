/*
 * Holder for the reply to a message sent down to a device: a parameter id, a message number and a
 * status code.
 */
package com.zw.forklift_1.dto.device;

/**
 * <p>
 * Description: 下发信息返回
 * </p>
 */
public class ForkliftMsgDownBack {
    private String paramId;
    /**
     * Primitive ints default to 0, so an unset number or status reads as 0.
     */
    private int msgNum;
    private int status;

    public String getParamId() {
        return paramId;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public int getStatus() {
        return status;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
