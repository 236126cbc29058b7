/*
 * Holds the fields of a new forklift driver as bound from a request, with Bean Validation
 * constraints and date binding declared on the fields. The three overridden hooks give BaseEntity
 * three things: a one-element argument list holding the form, a matching one-element type list,
 * and a fixed error message. The two arrays are paired by index, so args[0] must stay an instance
 * of argClass[0]. Constraints with no groups attribute belong to the Default group, while the two
 * pattern checks run only when ValidGroupAdd or ValidGroupUpdate is requested, so which checks
 * apply depends on the groups the caller validates.
 */
package com.zw.app.entity.forklift.form;

import com.zw.app.entity.BaseEntity;
import com.zw.platform.util.common.ValidGroupAdd;
import com.zw.platform.util.common.ValidGroupUpdate;

import java.time.LocalDate;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * @name AppForkliftDriverInfoForm
 * @description 新增叉车驾驶员表单
 */
public class AppForkliftDriverInfoForm extends BaseEntity {

    /**
     * 姓名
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
     * 所属企业
     */
    @NotBlank(message = "驾驶员所属企业不能为空")
    private String orgId;

    /**
     * 电话
     */
    @Pattern(regexp = "^(\\d{7,11})?$", message = "电话号格式错误", groups = {ValidGroupAdd.class, ValidGroupUpdate.class})
    private String phone;

    /**
     * 工作状态：0或1
     */
    @Max(value = 1, message = "工作状态错误")
    @Min(value = 0, message = "工作状态错误")
    private Integer workStatus;

    /**
     * 证件有效期日期
     */
    @NotNull(message = "证件到期日期不能为空")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate credentialExpireDate;

    /**
     * 证件照片URL
     */
    private String credentialPhotoUrl;

    /**
     * 头像URL
     */
    private String headPortraitUrl;

    /**
     * 人脸特征值
     */
    private String faceFeature;


    /**
     * Wraps the form itself as the only argument, so the receiver gets every bound field in one
     * object.
     */
    @Override
    public Object[] getArgs() {
        Object[] args = new Object[1];
        args[0] = this;
        return args;
    }

    @Override
    public Class<?>[] getArgClasses() {
        // Must name the type at the same index as getArgs, here this class for args[0].
        Class<?>[] argClass = new Class[1];
        argClass[0] = AppForkliftDriverInfoForm.class;
        return argClass;
    }

    @Override
    public String getExceptionInfo() {
        // Constant message meaning "error adding forklift driver", the same for every failure.
        return "新增叉车驾驶员出错";
    }

    public String getName() {
        return name;
    }

    /**
     * Under the Add or Update group the value must be 5 to 18 ASCII letters or digits: "AB123"
     * passes, while "AB12" and "AB-123" fail.
     */
    public String getCredentialNum() {
        return credentialNum;
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * The pattern accepts an empty string or 7 to 11 digits, and a null value skips the check, so
     * "" and "1234567" pass but "123456" fails.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Null passes both Min and Max; any other value must be 0 or 1.
     */
    public Integer getWorkStatus() {
        return workStatus;
    }

    /**
     * Bound from text in year-month-day form; the Default group rejects null.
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
