/*
 * One driver entry in the full driver list sent to a device, with the add or delete message's four
 * driver fields but no type code.
 */
package com.zw.forklift_1.dto.device;

/**
 * <p>
 * Description: 司机信息实体对象
 * </p>
 */
public class ForkliftMsgDriverEntity {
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

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    /**
     * Nullable Integer; the field comment gives 0 for employed and 1 for resigned.
     */
    public Integer getWorkStatus() {
        return workStatus;
    }

    public String getCredentialExpireDate() {
        return credentialExpireDate;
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
     * Kept as a string, so the date passes through exactly as set, without parsing.
     */
    public void setCredentialExpireDate(String credentialExpireDate) {
        this.credentialExpireDate = credentialExpireDate;
    }
}
