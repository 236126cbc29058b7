/*
 * Driver record as returned for listing or viewing: driver and enterprise ids, enterprise name,
 * name, certificate number, phone, expiry date, work status, saved photo addresses and a face
 * feature string. Every field is a nullable reference type set through plain setters, so any field
 * left unset reads back as null.
 */
package com.zw.forklift_1.dto.driver;

public class ForkliftDriverInfoDTO {
    /**
     * 驾驶员id
     */
    private String id;
    /**
     * 企业id
     */
    private String orgId;
    /**
     * 企业名称
     */
    private String orgName;
    /**
     * 姓名
     */
    private String name;
    /**
     * 证件号
     */
    private String credentialNum;
    /**
     * 电话
     */
    private String phone;
    /**
     * 证件有效期至
     */
    private String credentialExpireDate;
    /**
     * 在职状态 0在职 1离职
     */
    private Integer workStatus;
    /**
     * 证件照片地址
     */
    private String credentialPhotoUrl;
    /**
     * 头像照片地址
     */
    private String headPortraitUrl;

    /**
     * Face feature kept as an opaque string with no field comment; this class sets no format for
     * it.
     */
    private String faceFeature;

    public String getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getName() {
        return name;
    }

    public String getCredentialNum() {
        return credentialNum;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Expiry date held as text rather than LocalDate, so whatever string was set comes back
     * unchanged, with no format check.
     */
    public String getCredentialExpireDate() {
        return credentialExpireDate;
    }

    /**
     * Integer status where the field comment gives 0 for employed and 1 for resigned; values
     * outside that are not rejected here.
     */
    public Integer getWorkStatus() {
        return workStatus;
    }

    /**
     * Returns the address string of a saved photo, not image bytes.
     */
    public String getCredentialPhotoUrl() {
        return credentialPhotoUrl;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public String getFaceFeature() {
        return faceFeature;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCredentialNum(String credentialNum) {
        this.credentialNum = credentialNum;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCredentialExpireDate(String credentialExpireDate) {
        this.credentialExpireDate = credentialExpireDate;
    }

    public void setWorkStatus(Integer workStatus) {
        this.workStatus = workStatus;
    }

    public void setCredentialPhotoUrl(String credentialPhotoUrl) {
        this.credentialPhotoUrl = credentialPhotoUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public void setFaceFeature(String faceFeature) {
        this.faceFeature = faceFeature;
    }
}
