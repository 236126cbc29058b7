/*
 * Device message body that carries a driver's face feature code. type marks it as an add or a
 * delete, and the qualification certificate number identifies the driver. Plain getters and
 * setters with no validation.
 */
package com.zw.forklift_1.dto.device;

/**
 * <p>
 * Description: 驾驶员人脸特征码
 * </p>
 */
public class ForkliftDriverFaceFeatureMsg extends ForkliftDeviceMsgBody {
    /**
     * 类型 0-添加 1-删除
     */
    private Integer type;
    /**
     * 从业资格证编号
     */
    private String number;
    /**
     * 特征码
     */
    private String data;

    public Integer getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public String getData() {
        return data;
    }

    /**
     * Accepts any Integer; only 0 and 1 have documented meanings.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setData(String data) {
        this.data = data;
    }
}
