/*
 * Row shape for exporting drivers to a spreadsheet, where each ExcelField title names a column.
 * Every field is a string, so work status and expiry date are carried as display text rather than
 * the Integer and date values of the request types.
 */
package com.zw.forklift_1.dto.driver;

import com.zw.platform.util.excel.annotation.ExcelField;

/**
 * <p>
 * Description: 驾驶员信息导出
 * </p>
 */
public class ForkliftDriverInfoExportDTO {
    @ExcelField(title = "姓名")
    private String name;

    @ExcelField(title = "证件号")
    private String credentialNum;

    @ExcelField(title = "企业")
    private String orgName;

    /**
     * Text, not an Integer, so whatever label is set here is what this column holds.
     */
    @ExcelField(title = "在职状态")
    private String workStatus;

    @ExcelField(title = "证件到期日期")
    private String credentialExpireDate;

    @ExcelField(title = "电话")
    private String phone;

    public String getName() {
        return name;
    }

    public String getCredentialNum() {
        return credentialNum;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public String getCredentialExpireDate() {
        return credentialExpireDate;
    }

    public String getPhone() {
        return phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCredentialNum(String credentialNum) {
        this.credentialNum = credentialNum;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Stores the label as given; no mapping from a numeric status happens in this class.
     */
    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public void setCredentialExpireDate(String credentialExpireDate) {
        this.credentialExpireDate = credentialExpireDate;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
