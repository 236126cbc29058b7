/*
 * Mutable data holder for one refuelling event, with driver, company and device identifiers
 * alongside event name, time, result and jurisdiction fields; it has only getters and setters, and
 * all fields start null.
 */
package com.zw.forklift.third_1.dto;

/**
 * @description: 加油情况接口
 **/
public class OilOperationReceiveDTO {
    /**
     * Every field in this class is a String, so none is parsed or range-checked.
     */
    private String licenseNo; // 牌照号
    private String source; // 数据来源
    private String thirdDriverId; // 第三方司机 ID
    private String thirdPartyId; // 第三方企业 ID
    /**
     * vehicleId, licenseOfNumber and sbdm are separate strings; this class does not require them
     * to agree.
     */
    private String vehicleId; // 设备唯一标识 ID
    private String client; // 加油方名称
    private String contacts; // 联系方式
    private String jurisdiction; //加油辖区
    private String licenseOfNumber; // 设备编号
    private String operationName; // 事件名称
    /**
     * Kept as a string; its format is whatever the caller supplies.
     */
    private String operationTime; // 事件发生时间
    private String regulatorsUserNames; // 所属监管人
    /**
     * Stored as received and not interpreted here.
     */
    private String result; // 加油后结果
    private String sbdm; // 设备代码
    /**
     * A single string here, while VehicleReceiveDTO carries both thirdEqUseUnit and a separate
     * thirdEqUseUnitID.
     */
    private String thirdEqUseUnit; //使用单位

    /**
     * The operationName accessors sit apart from the rest; member order has no effect in Java, so
     * moving them changes nothing.
     */
    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getSource() {
        return source;
    }

    public String getThirdDriverId() {
        return thirdDriverId;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getClient() {
        return client;
    }

    public String getContacts() {
        return contacts;
    }

    public String getJurisdiction() {
        return jurisdiction;
    }

    public String getLicenseOfNumber() {
        return licenseOfNumber;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getRegulatorsUserNames() {
        return regulatorsUserNames;
    }

    public String getResult() {
        return result;
    }

    public String getSbdm() {
        return sbdm;
    }

    public String getThirdEqUseUnit() {
        return thirdEqUseUnit;
    }

    /**
     * Setters keep null and empty values unchanged.
     */
    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setThirdDriverId(String thirdDriverId) {
        this.thirdDriverId = thirdDriverId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setJurisdiction(String jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    public void setLicenseOfNumber(String licenseOfNumber) {
        this.licenseOfNumber = licenseOfNumber;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public void setRegulatorsUserNames(String regulatorsUserNames) {
        this.regulatorsUserNames = regulatorsUserNames;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSbdm(String sbdm) {
        this.sbdm = sbdm;
    }

    /**
     * Like every setter, this replaces the previous value.
     */
    public void setThirdEqUseUnit(String thirdEqUseUnit) {
        this.thirdEqUseUnit = thirdEqUseUnit;
    }
}
