/*
 * Mutable data holder for one device record with identifier, unit, inspection and category fields.
 * Every field is a String with a plain getter and setter, so nothing is parsed, validated or
 * defaulted here, and each field starts null.
 */
package com.zw.forklift.third_1.dto;

/**
 * No constructor is declared, so Java supplies a public no-argument one and objects are filled
 * through setters.
 */
public class VehicleReceiveDTO {
    private String licenseNo; // 车辆识别代号
    private String licenseOfNumber; // 设备编号
    private String source; // 数据来源
    /**
     * thirdEqID and the other fields ending in ID use an upper-case ID, and their accessors repeat
     * that casing, so a rename must change field, getter and setter together to keep them paired
     * by name.
     */
    private String thirdEqID; // 设备唯一标识 ID
    private String thirdEqUseUnitID; // 第三方企业使用单位唯一标识 ID
    private String affiliatedUnit; // 隶属单位
    private String areaCode; // 地区代码
    /**
     * A String here, while DriverInfoReceiveDTO and DriverRecordReceiveDTO hold deptId as an
     * Integer; copying between them needs an explicit conversion that can fail on non-numeric
     * text.
     */
    private String deptId; // 所属机构代码
    private String deptName; // 所属机构名称
    private String designUnit; // 设计单位
    private String edition; // 版本
    /**
     * eqInspectOrgId and eqInspectOrgName are stored independently; nothing keeps the name in step
     * with the ID.
     */
    private String eqInspectOrgId; // 设备检测机构 ID
    private String eqInspectOrgName; // 设备检测机构
    private String eqOwnerComId; // 所属企业 ID
    private String eqOwnerComName; // 所属企业
    private String eqTypeTestOrgName; // 型式试验机构名称
    /**
     * eqUsedRegistNo and equNo are separate strings; neither is required to be unique here.
     */
    private String eqUsedRegistNo; // 注册编号
    private String eqUsedStatus; // 设备使用状态
    private String equNo; // 备案编号
    private String equType; // 设备品种
    private String facilityName; // 设备名称
    private String factoryAndCountry; // 制造国（地区）
    /**
     * firstType, secondType and thirdType are independent strings; this class does not check that
     * they fit together.
     */
    private String firstType; // 第一大类
    private String installationUnit; // 安装单位
    /**
     * jdjyjgmc, jybgbh, jyjgmc, jyjgxtid, jyjl, jylb and jyrq are plain strings taken as given;
     * none is checked against another.
     */
    private String jdjyjgmc; // 监督检验机构名称
    private String jybgbh; // 检验报告编号
    private String jyjgmc; // 检验施工单位名称
    private String jyjgxtid; // 检验机构系统 ID
    private String jyjl; // 检验结论
    private String jylb; // 检验类别
    private String jyrq; // 检验日期
    private String maintenanceUnit; // 维护保养单位
    private String sbdm; // 设备代码
    private String secondType; // 第二大类
    /**
     * Held as text, so leading zeros are preserved.
     */
    private String simNo; // SIM 卡号
    /**
     * A free-form string; no set of allowed values is enforced here.
     */
    private String status; // 最近一次检验状态
    private String thirdEqDesignUnitID; // 第三方设备设计单位 ID
    private String thirdEqInstallUnitID; // 第三方设备安装单位 ID
    private String thirdEqMainUnitID; // 第三方企业所属单位唯一标识 ID
    private String thirdEqUseUnit; //使用企业
    /**
     * thirdEqfactoryUnitID keeps its lower-case f in the field and both accessors; the three must
     * be renamed together.
     */
    private String thirdEqfactoryUnitID; // 第三方设备制造单位 ID
    private String thirdType; // 大类信息
    /**
     * transforTime, jyrq and xcjyrq are strings, so no date is parsed and no order between them is
     * checked.
     */
    private String transforTime; // 实际投用（换证）时间
    private String transforUser; // 实际登记（换证）人
    private String usingPlaces; // 实际使用场所
    private String xcjyrq; // 下次检验日期

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getLicenseOfNumber() {
        return licenseOfNumber;
    }

    public String getSource() {
        return source;
    }

    public String getThirdEqID() {
        return thirdEqID;
    }

    public String getThirdEqUseUnitID() {
        return thirdEqUseUnitID;
    }

    public String getAffiliatedUnit() {
        return affiliatedUnit;
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * Returns deptId as text; callers that need a number must parse it and handle failure.
     */
    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDesignUnit() {
        return designUnit;
    }

    public String getEdition() {
        return edition;
    }

    public String getEqInspectOrgId() {
        return eqInspectOrgId;
    }

    public String getEqInspectOrgName() {
        return eqInspectOrgName;
    }

    public String getEqOwnerComId() {
        return eqOwnerComId;
    }

    public String getEqOwnerComName() {
        return eqOwnerComName;
    }

    public String getEqTypeTestOrgName() {
        return eqTypeTestOrgName;
    }

    public String getEqUsedRegistNo() {
        return eqUsedRegistNo;
    }

    public String getEqUsedStatus() {
        return eqUsedStatus;
    }

    public String getEquNo() {
        return equNo;
    }

    public String getEquType() {
        return equType;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getFactoryAndCountry() {
        return factoryAndCountry;
    }

    public String getFirstType() {
        return firstType;
    }

    public String getInstallationUnit() {
        return installationUnit;
    }

    public String getJdjyjgmc() {
        return jdjyjgmc;
    }

    public String getJybgbh() {
        return jybgbh;
    }

    public String getJyjgmc() {
        return jyjgmc;
    }

    public String getJyjgxtid() {
        return jyjgxtid;
    }

    public String getJyjl() {
        return jyjl;
    }

    public String getJylb() {
        return jylb;
    }

    public String getJyrq() {
        return jyrq;
    }

    public String getMaintenanceUnit() {
        return maintenanceUnit;
    }

    public String getSbdm() {
        return sbdm;
    }

    public String getSecondType() {
        return secondType;
    }

    public String getSimNo() {
        return simNo;
    }

    public String getStatus() {
        return status;
    }

    public String getThirdEqDesignUnitID() {
        return thirdEqDesignUnitID;
    }

    public String getThirdEqInstallUnitID() {
        return thirdEqInstallUnitID;
    }

    public String getThirdEqMainUnitID() {
        return thirdEqMainUnitID;
    }

    public String getThirdEqUseUnit() {
        return thirdEqUseUnit;
    }

    public String getThirdEqfactoryUnitID() {
        return thirdEqfactoryUnitID;
    }

    public String getThirdType() {
        return thirdType;
    }

    public String getTransforTime() {
        return transforTime;
    }

    public String getTransforUser() {
        return transforUser;
    }

    public String getUsingPlaces() {
        return usingPlaces;
    }

    public String getXcjyrq() {
        return xcjyrq;
    }

    /**
     * Setters store the given reference directly; null or blank input is kept and overwrites any
     * earlier value.
     */
    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setLicenseOfNumber(String licenseOfNumber) {
        this.licenseOfNumber = licenseOfNumber;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setThirdEqID(String thirdEqID) {
        this.thirdEqID = thirdEqID;
    }

    public void setThirdEqUseUnitID(String thirdEqUseUnitID) {
        this.thirdEqUseUnitID = thirdEqUseUnitID;
    }

    public void setAffiliatedUnit(String affiliatedUnit) {
        this.affiliatedUnit = affiliatedUnit;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Accepts any text, so a non-numeric deptId is stored without error.
     */
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDesignUnit(String designUnit) {
        this.designUnit = designUnit;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setEqInspectOrgId(String eqInspectOrgId) {
        this.eqInspectOrgId = eqInspectOrgId;
    }

    public void setEqInspectOrgName(String eqInspectOrgName) {
        this.eqInspectOrgName = eqInspectOrgName;
    }

    public void setEqOwnerComId(String eqOwnerComId) {
        this.eqOwnerComId = eqOwnerComId;
    }

    public void setEqOwnerComName(String eqOwnerComName) {
        this.eqOwnerComName = eqOwnerComName;
    }

    public void setEqTypeTestOrgName(String eqTypeTestOrgName) {
        this.eqTypeTestOrgName = eqTypeTestOrgName;
    }

    public void setEqUsedRegistNo(String eqUsedRegistNo) {
        this.eqUsedRegistNo = eqUsedRegistNo;
    }

    public void setEqUsedStatus(String eqUsedStatus) {
        this.eqUsedStatus = eqUsedStatus;
    }

    public void setEquNo(String equNo) {
        this.equNo = equNo;
    }

    public void setEquType(String equType) {
        this.equType = equType;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public void setFactoryAndCountry(String factoryAndCountry) {
        this.factoryAndCountry = factoryAndCountry;
    }

    public void setFirstType(String firstType) {
        this.firstType = firstType;
    }

    public void setInstallationUnit(String installationUnit) {
        this.installationUnit = installationUnit;
    }

    public void setJdjyjgmc(String jdjyjgmc) {
        this.jdjyjgmc = jdjyjgmc;
    }

    public void setJybgbh(String jybgbh) {
        this.jybgbh = jybgbh;
    }

    public void setJyjgmc(String jyjgmc) {
        this.jyjgmc = jyjgmc;
    }

    public void setJyjgxtid(String jyjgxtid) {
        this.jyjgxtid = jyjgxtid;
    }

    public void setJyjl(String jyjl) {
        this.jyjl = jyjl;
    }

    public void setJylb(String jylb) {
        this.jylb = jylb;
    }

    public void setJyrq(String jyrq) {
        this.jyrq = jyrq;
    }

    public void setMaintenanceUnit(String maintenanceUnit) {
        this.maintenanceUnit = maintenanceUnit;
    }

    public void setSbdm(String sbdm) {
        this.sbdm = sbdm;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    /**
     * A number given as text keeps whatever formatting the caller used.
     */
    public void setSimNo(String simNo) {
        this.simNo = simNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThirdEqDesignUnitID(String thirdEqDesignUnitID) {
        this.thirdEqDesignUnitID = thirdEqDesignUnitID;
    }

    public void setThirdEqInstallUnitID(String thirdEqInstallUnitID) {
        this.thirdEqInstallUnitID = thirdEqInstallUnitID;
    }

    public void setThirdEqMainUnitID(String thirdEqMainUnitID) {
        this.thirdEqMainUnitID = thirdEqMainUnitID;
    }

    public void setThirdEqUseUnit(String thirdEqUseUnit) {
        this.thirdEqUseUnit = thirdEqUseUnit;
    }

    public void setThirdEqfactoryUnitID(String thirdEqfactoryUnitID) {
        this.thirdEqfactoryUnitID = thirdEqfactoryUnitID;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public void setTransforTime(String transforTime) {
        this.transforTime = transforTime;
    }

    public void setTransforUser(String transforUser) {
        this.transforUser = transforUser;
    }

    public void setUsingPlaces(String usingPlaces) {
        this.usingPlaces = usingPlaces;
    }

    /**
     * Like the rest, set without checking that it falls after jyrq.
     */
    public void setXcjyrq(String xcjyrq) {
        this.xcjyrq = xcjyrq;
    }
}
