/*
 * Device message body that adds or removes one driver: the type code picks add (0) or delete (1),
 * the certificate number identifies the driver, and name, work status and expiry date travel as
 * plain values.
 */
package com.zw.forklift_1.dto.device;

/**
 * <p>
 * Description: 添加或删除司机
 * </p>
 */
public class ForkliftInputOrDelMsg extends ForkliftDeviceMsgBody{
    /**
     * 类型  0-添加 1-删除
     */
    private Integer type;
    /**
     * 从业资格证编号
     */
    private String number;
    /**
     * 姓名
     */
    private String name;

    /**
     * 工作状态 0-在职 1-离职
     */
    private Integer workStatus;

    /**
     * 证件有效期
     * 格式 yyyy-MM-dd
     */
    private String credentialExpireDate;

    public Integer getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public Integer getWorkStatus() {
        return workStatus;
    }

    public String getCredentialExpireDate() {
        return credentialExpireDate;
    }

    /**
     * Type is a nullable Integer; nothing here keeps it to 0 or 1.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWorkStatus(Integer workStatus) {
        this.workStatus = workStatus;
    }

    /**
     * Held as text in the commented yyyy-MM-dd form; no parsing or format check happens here.
     */
    public void setCredentialExpireDate(String credentialExpireDate) {
        this.credentialExpireDate = credentialExpireDate;
    }
}
