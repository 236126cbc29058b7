/*
 * Mutable data holder for one driver check record, carrying driver, company, department and device
 * identifiers plus time, speed, position and a file address; it has only getters and setters, and
 * every field starts null.
 */
package com.zw.forklift.third_1.dto;

/**
 * @description: 驾驶员检票记录信息接口
 **/
public class DriverRecordReceiveDTO {
    private String driverIdCard; // 设备司机身份证号
    private String source; // 数据来源
    /**
     * thirdDriverId, thirdPartyId and thirdVehicleId are plain strings; this class does not check
     * that they refer to existing records.
     */
    private String thirdDriverId; // 第三方司机 ID
    private String thirdPartyId; // 第三方企业 ID
    /**
     * companyId and deptId are boxed Integers, so unset values stay null rather than 0.
     */
    private Integer companyId; //企业 ID
    private String companyName; // 企业名称
    private String contacts; // 联系方式
    /**
     * Position is one coordinate string, unlike the separate longitude and latitude of
     * CompanyInfoReceiveDTO; any splitting is left to the caller.
     */
    private String coordinate; //经纬度坐标
    private Integer deptId; //所属机构代码
    private String deptName; //所属机构名称
    private String deviceCode; // 设备回传编码
    /**
     * driveTime and speed are strings, so no time format or numeric range is checked here.
     */
    private String driveTime; // 时间
    /**
     * Stored as given; nothing here checks that it is a well-formed address.
     */
    private String fileUrl; // 上传文件地址
    private String licenseNo; //牌照号
    private String registrationCode; //设备注册编码
    private String regulatorsUserNames; //所属监管人
    private String speed; // 车辆速度
    private String thirdVehicleId; // 同步第三方设备字典唯一标识 ID

    public String getDriverIdCard() {
        return driverIdCard;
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

    /**
     * Returns the boxed value; unboxing a null companyId throws NullPointerException.
     */
    public Integer getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContacts() {
        return contacts;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public Integer getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDriveTime() {
        return driveTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public String getRegulatorsUserNames() {
        return regulatorsUserNames;
    }

    public String getSpeed() {
        return speed;
    }

    public String getThirdVehicleId() {
        return thirdVehicleId;
    }

    /**
     * Setters assign without validation, so an empty string and null remain distinct values.
     */
    public void setDriverIdCard(String driverIdCard) {
        this.driverIdCard = driverIdCard;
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

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDriveTime(String driveTime) {
        this.driveTime = driveTime;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }

    public void setRegulatorsUserNames(String regulatorsUserNames) {
        this.regulatorsUserNames = regulatorsUserNames;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    /**
     * Setting any field twice keeps only the last value.
     */
    public void setThirdVehicleId(String thirdVehicleId) {
        this.thirdVehicleId = thirdVehicleId;
    }
}
