/*
 * Carries one vehicle insurance row read from a spreadsheet import, together with its outcome. The
 * columns mirror the export model field for field. Only brand, preAlert and type are marked
 * required, and an error message column flagged with type = 1 follows them. The class extends
 * ImportErrorData and overrides the error message accessors so that they read and write this
 * class's own errorMsg field. vehicleId carries no @ExcelField annotation and is written only
 * through its setter.
 */
package com.zw.platform.dto.basicinfo;

import com.zw.platform.util.excel.annotation.ExcelField;
import com.zw.platform.util.imports.ImportErrorData;

/**
 * 车辆保险导入model
 */
public class VehicleInsuranceImportDTO extends ImportErrorData {

    /**
     * required = true appears here and on preAlert and type; every other column omits it.
     */
    @ExcelField(title = "车牌号", required = true)
    private String brand;

    /**
     * Boxed Integer, so unlike a primitive it can hold null when no value was set.
     */
    @ExcelField(title = "提前提醒天数", required = true)
    private Integer preAlert;

    /**
     * As in the export model, this is the only field that sets i18nFlag.
     */
    @ExcelField(title = "类型", required = true, i18nFlag = true)
    private String type;

    @ExcelField(title = "年审到期时间")
    private String annualAuditDate;

    @ExcelField(title = "年检到期时间")
    private String annualInspectionDate;

    @ExcelField(title = "保险单号")
    private String insuranceId;

    @ExcelField(title = "保险类型")
    private String insuranceType;

    @ExcelField(title = "保险公司")
    private String company;

    @ExcelField(title = "保险开始时间")
    private String startTime;

    @ExcelField(title = "保险到期时间")
    private String endTime;

    /**
     * Amount, discount and cost use wrapper numeric types, so each may be null. The dates and text
     * fields are Strings with no parsing here.
     */
    @ExcelField(title = "保险金额")
    private Integer amountInsured;

    @ExcelField(title = "折扣率(%)")
    private Double discount;

    @ExcelField(title = "实际费用")
    private Double actualCost;

    @ExcelField(title = "代理人")
    private String agent;

    @ExcelField(title = "电话")
    private String phone;

    @ExcelField(title = "备注")
    private String remark;

    /**
     * This is the only field whose annotation sets a type attribute.
     */
    @ExcelField(title = "错误信息", type = 1)
    private String errorMsg;

    private String vehicleId;

    /**
     * This overrides the parent accessor, so code that reads the message through an
     * ImportErrorData reference gets this class's field.
     */
    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * This is paired with the overriding getter. Both must keep using the same field, or a message
     * set through the parent type would not be read back.
     */
    @Override
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getBrand() {
        return brand;
    }

    public Integer getPreAlert() {
        return preAlert;
    }

    public String getType() {
        return type;
    }

    public String getAnnualAuditDate() {
        return annualAuditDate;
    }

    public String getAnnualInspectionDate() {
        return annualInspectionDate;

    }

    public String getInsuranceId() {
        return insuranceId;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public String getCompany() {
        return company;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getAmountInsured() {
        return amountInsured;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getActualCost() {
        return actualCost;
    }

    public String getAgent() {
        return agent;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setPreAlert(Integer preAlert) {
        this.preAlert = preAlert;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAnnualAuditDate(String annualAuditDate) {
        this.annualAuditDate = annualAuditDate;
    }

    public void setAnnualInspectionDate(String annualInspectionDate) {
        this.annualInspectionDate = annualInspectionDate;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setAmountInsured(Integer amountInsured) {
        this.amountInsured = amountInsured;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setActualCost(Double actualCost) {
        this.actualCost = actualCost;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * This is the field's only writer in this class, so it stays null until this is called.
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
