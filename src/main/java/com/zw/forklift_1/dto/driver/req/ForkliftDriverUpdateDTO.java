/*
 * Request body for updating a driver: the add request's fields and constraints plus the id of the
 * driver to change. Name, certificate number and enterprise id must be non-blank, the expiry date
 * non-null, and work status 0 or 1 when present. The two Pattern checks sit in the ValidGroupAdd
 * and ValidGroupUpdate groups while the rest are in the default group, so the groups chosen by the
 * caller decide which checks run.
 */
package com.zw.forklift_1.dto.driver.req;

import com.zw.platform.util.common.ValidGroupAdd;
import com.zw.platform.util.common.ValidGroupUpdate;

import java.time.LocalDate;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.springframework.format.annotation.DateTimeFormat;

public class ForkliftDriverUpdateDTO {
    /**
     * 驾驶员id
     */
    @NotNull(message = "驾驶员id不能为空")
    private String id;
    /**
     * 驾驶员姓名
     */
    @NotBlank(message = "驾驶员姓名不能为空")
    private String name;
    /**
     * 证件号
     */
    @NotBlank(message = "证件号不能为空")
    @Pattern(regexp = "^[a-zA-Z0-9]{5,18}$", message = "证件号格式错误", groups = {ValidGroupAdd.class, ValidGroupUpdate.class})
    private String credentialNum;
    /**
     * 驾驶员所属企业
     */
    @NotBlank(message = "驾驶员所属企业不能为空")
    private String orgId;
    /**
     * 电话
     */
    @Pattern(regexp = "^(\\d{7,11})?$", message = "电话号格式错误", groups = {ValidGroupAdd.class, ValidGroupUpdate.class})
    private String phone;
    /**
     * 工作状态 0在职 1离职
     */
    @Max(value = 1, message = "工作状态错误")
    @Min(value = 0, message = "工作状态错误")
    private Integer workStatus;
    /**
     * 证件有效期至
     */
    @NotNull(message = "证件到期日期不能为空")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate credentialExpireDate;
    /**
     * 证件照片保存后的地址
     */
    private String credentialPhotoUrl;
    /**
     * 头像保存后的地址
     */
    private String headPortraitUrl;

    /**
     * 驾驶员人脸特征
     */
    private String faceFeature;

    /**
     * The id is checked with NotNull, not NotBlank, so an empty string passes that check and only
     * null fails.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Under the add or update group only 5 to 18 ASCII letters or digits pass: X1234 passes, X12
     * fails as too short.
     */
    public String getCredentialNum() {
        return credentialNum;
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * The optional group in the phone pattern lets null and an empty string through; otherwise 7
     * to 11 digits are needed, so 12345678 passes.
     */
    public String getPhone() {
        return phone;
    }

    public Integer getWorkStatus() {
        return workStatus;
    }

    /**
     * Bound from yyyy-MM-dd text by Spring through DateTimeFormat; NotNull rejects a request
     * without it.
     */
    public LocalDate getCredentialExpireDate() {
        return credentialExpireDate;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCredentialNum(String credentialNum) {
        this.credentialNum = credentialNum;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWorkStatus(Integer workStatus) {
        this.workStatus = workStatus;
    }

    public void setCredentialExpireDate(LocalDate credentialExpireDate) {
        this.credentialExpireDate = credentialExpireDate;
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
