/*
 * Holds the editable fields of an existing forklift, keyed by monitorId, with constraints spread
 * across validation groups. Only the monitorId check lacks a groups attribute and so runs in
 * Default. The brand pattern runs under Add or Update, and every other constraint runs under
 * ValidGroupUpdate alone, so validating with Default checks monitorId and nothing else. The
 * BaseEntity hooks return the form as the single argument, this class as its type at the same
 * index, and a fixed failure message.
 */
package com.zw.app.entity.forklift.form;

import com.zw.app.entity.BaseEntity;
import com.zw.common.validator.StringLength;
import com.zw.platform.util.common.ValidGroupAdd;
import com.zw.platform.util.common.ValidGroupUpdate;

import java.time.LocalDate;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;

import org.apache.bval.constraints.NotEmpty;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * @name AppForkliftUpdateForm
 * @description 编辑叉车表单
 */
public class AppForkliftUpdateForm extends BaseEntity {

    /**
     * 车辆id
     */
    @NotBlank(message = "车辆id不能为空")
    private String monitorId;

    /**
     * 品牌：车牌号
     */
    @NotEmpty(message = "【车牌号】不能为空！", groups = {ValidGroupUpdate.class})
    @Pattern(message = "【车牌号】格式错误，只能输入中位，数字，字母，短横线！", regexp = "^[0-9a-zA-Z\\u4e00-\\u9fa5-]{2,20}$", groups = {ValidGroupAdd.class, ValidGroupUpdate.class})
    private String brand;

    /**
     * 所属企业id
     */
    @NotBlank(message = "所属企业不能为空", groups = {ValidGroupUpdate.class})
    private String orgId;

    /**
     * 车辆分类id
     */
    private String vehicleCategoryId;

    /**
     * 动力类型
     */
    @NotEmpty(message = "动力类型不能为空", groups = {ValidGroupUpdate.class})
    private String powerType;

    /**
     * 制造单位
     */
    @StringLength(max = 30, message = "制造单位最多30个字符", groups = {ValidGroupUpdate.class})
    private String manufactureCompany;

    /**
     * 叉车类型
     */
    @StringLength(max = 10, message = "叉车类型最多10个字符", groups = {ValidGroupUpdate.class})
    private String type;

    /**
     * 产品型号
     */
    @StringLength(max = 20, message = "产品型号最多20个字符", groups = {ValidGroupUpdate.class})
    private String model;


    /**
     * 生产日期
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate productionDate;

    /**
     * 起重量(KG)
     */
    @Min(value = 10, message = "起重量最小为10KG", groups = {ValidGroupUpdate.class})
    @Max(value = 9999, message = "起重量最大为9999KG", groups = {ValidGroupUpdate.class})
    private Integer craneLoad;

    /**
     * 启用标识
     */
    private int isStart;

    /**
     * 车辆图片
     */
    private String photo;

    @Override
    public String getExceptionInfo() {
        // Constant message meaning "forklift info update failed", the same for every failure.
        return "叉车信息修改失败";
    }

    /**
     * Hands over the form itself, so all edited fields travel as one argument.
     */
    @Override
    public Object[] getArgs() {
        Object[] args = new Object[1];
        args[0] = this;
        return args;
    }

    @Override
    public Class<?>[] getArgClasses() {
        // Must stay aligned with getArgs: index 0 holds this form.
        Class<?>[] argClass = new Class[1];
        argClass[0] = AppForkliftUpdateForm.class;
        return argClass;
    }

    /**
     * Checked by NotBlank in the Default group, which rejects null, empty and whitespace-only
     * values.
     */
    public String getMonitorId() {
        return monitorId;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * NotBlank under Update only, so null, "" and blank strings fail just when that group is
     * validated.
     */
    public String getOrgId() {
        return orgId;
    }

    public String getVehicleCategoryId() {
        return vehicleCategoryId;
    }

    /**
     * BVal NotEmpty under Update rejects null and "".
     */
    public String getPowerType() {
        return powerType;
    }

    /**
     * Upper limit of 30 set through the project's StringLength constraint, checked only under
     * Update.
     */
    public String getManufactureCompany() {
        return manufactureCompany;
    }

    /**
     * Capped at 10 by StringLength under Update only.
     */
    public String getType() {
        return type;
    }

    /**
     * Capped at 20 by StringLength under Update only.
     */
    public String getModel() {
        return model;
    }

    /**
     * Bound from year-month-day text; no constraint applies, so it may be null.
     */
    public LocalDate getProductionDate() {
        return productionDate;
    }

    /**
     * Under Update a non-null value must lie in 10 to 9999 kilograms inclusive: 10 and 9999 pass,
     * while 9 and 10000 fail, and null passes.
     */
    public Integer getCraneLoad() {
        return craneLoad;
    }

    /**
     * Primitive int, so it is 0 whenever the request omits it and can never be null.
     */
    public int getIsStart() {
        return isStart;
    }

    public String getPhoto() {
        return photo;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setVehicleCategoryId(String vehicleCategoryId) {
        this.vehicleCategoryId = vehicleCategoryId;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public void setManufactureCompany(String manufactureCompany) {
        this.manufactureCompany = manufactureCompany;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProductionDate(LocalDate productionDate) {
        this.productionDate = productionDate;
    }

    public void setCraneLoad(Integer craneLoad) {
        this.craneLoad = craneLoad;
    }

    public void setIsStart(int isStart) {
        this.isStart = isStart;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
