/*
 * Carries one driver record as mutable fields whose getters and setters store and return values
 * unchanged, with no validation. Identity and organization are string keys and the time fields are
 * LocalDateTime. Audit fields record who created the record and who last updated it, and when.
 */
package com.zw.forklift_1.domain;

import java.time.LocalDateTime;

public class ForkliftDriverInfoDO {
    private String id;
    private String orgId;
    private String name;
    private String credentialNum;
    private String phone;
    /**
     * Held as LocalDateTime, so it carries a time of day and no time zone, and any comparison
     * against it must account for both.
     */
    private LocalDateTime credentialExpireDate;
    /**
     * Boxed Integer, so null means unset and is distinct from any numeric status; this class
     * defines no allowed values.
     */
    private Integer workStatus;
    /**
     * The two URL fields and faceFeature are plain strings; this class enforces no format or
     * length on them.
     */
    private String credentialPhotoUrl;
    private String headPortraitUrl;
    private String faceFeature;
    /**
     * createDataTime with createDataUsername and updateDataTime with updateDataUsername form two
     * audit pairs. This class neither sets nor links them, so whoever writes the record fills each
     * pair.
     */
    private LocalDateTime createDataTime;
    private String createDataUsername;
    private LocalDateTime updateDataTime;
    private String updateDataUsername;

    public String getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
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

    public LocalDateTime getCredentialExpireDate() {
        return credentialExpireDate;
    }

    public Integer getWorkStatus() {
        return workStatus;
    }

    public String getCredentialPhotoUrl() {
        return credentialPhotoUrl;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public String getFaceFeature() {
        return faceFeature;
    }

    public LocalDateTime getCreateDataTime() {
        return createDataTime;
    }

    public String getCreateDataUsername() {
        return createDataUsername;
    }

    public LocalDateTime getUpdateDataTime() {
        return updateDataTime;
    }

    public String getUpdateDataUsername() {
        return updateDataUsername;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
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

    public void setCredentialExpireDate(LocalDateTime credentialExpireDate) {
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

    public void setCreateDataTime(LocalDateTime createDataTime) {
        this.createDataTime = createDataTime;
    }

    public void setCreateDataUsername(String createDataUsername) {
        this.createDataUsername = createDataUsername;
    }

    public void setUpdateDataTime(LocalDateTime updateDataTime) {
        this.updateDataTime = updateDataTime;
    }

    public void setUpdateDataUsername(String updateDataUsername) {
        this.updateDataUsername = updateDataUsername;
    }
}
