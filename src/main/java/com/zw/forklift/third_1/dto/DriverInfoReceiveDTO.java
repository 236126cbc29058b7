/*
 * Mutable data holder for one driver's details, with getter and setter pairs and no behaviour;
 * fields start null and setters keep any value, including null, unchanged.
 */
package com.zw.forklift.third_1.dto;

/**
 * 驾驶人员信息接口
 */
public class DriverInfoReceiveDTO {
    /**
     * thirdDriverId and driverId are separate fields; nothing here ties one to the other, so the
     * caller must set both when both are needed.
     */
    private String thirdDriverId;   //驾驶人员唯一标识 ID
    private String driverId;    // 驾驶员 ID
    /**
     * idCard and certificateNumber are independent strings; neither is validated in this class.
     */
    private String idCard;  //驾驶人员身份证号码
    private String licenseNo;   // 牌照号
    private String name;    // 驾驶人员姓名
    private String source;  // 数据来源
    /**
     * thirdComId and vehicleId are plain strings; this class does not check that they match any
     * company or vehicle record.
     */
    private String thirdComId;  // 驾驶员所在企业信息唯一标识 ID
    private String vehicleId;   // 驾驶员所驾设备唯一标识 ID
    /**
     * birthday, issueDate and validDate are strings, so no date format is parsed and an issueDate
     * later than validDate is not rejected here.
     */
    private String birthday;    // 驾驶员出生日期
    private String certificateNumber;   //证件号码
    /**
     * Boxed Integer, so a missing deptId stays null rather than 0.
     */
    private Integer deptId; //驾驶员所在部门 ID
    private String deptName;    //驾驶员所在部门名称
    private String issueDate;   //证件有效起始日期
    private String issuingAuthority;    // 证件发放机关
    private String phone;   //驾驶员联系方式
    private String projectCode; //施工项目编号
    private String regulatorsUserNames;   //所属监管人用户名
    private String validDate;   //证件有效截止日期
    private String workItem;    // 作业项目
    private String workType;    // 工种

    public String getThirdDriverId() {
        return thirdDriverId;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getThirdComId() {
        return thirdComId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    /**
     * Returns the Integer as stored; unboxing a null result would throw NullPointerException.
     */
    public Integer getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public String getPhone() {
        return phone;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getRegulatorsUserNames() {
        return regulatorsUserNames;
    }

    public String getValidDate() {
        return validDate;
    }

    public String getWorkItem() {
        return workItem;
    }

    public String getWorkType() {
        return workType;
    }

    /**
     * Setters store the reference directly, so any trimming or normalising must happen before the
     * call.
     */
    public void setThirdDriverId(String thirdDriverId) {
        this.thirdDriverId = thirdDriverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setThirdComId(String thirdComId) {
        this.thirdComId = thirdComId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public void setRegulatorsUserNames(String regulatorsUserNames) {
        this.regulatorsUserNames = regulatorsUserNames;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setWorkItem(String workItem) {
        this.workItem = workItem;
    }

    /**
     * As with every setter here, passing null clears the field.
     */
    public void setWorkType(String workType) {
        this.workType = workType;
    }
}
