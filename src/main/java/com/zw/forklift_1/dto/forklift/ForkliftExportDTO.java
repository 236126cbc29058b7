/*
 * Carries one forklift row for a spreadsheet export. Each of its thirteen fields bears an
 * @ExcelField title, a Chinese label, and the class does nothing but store and return values
 * through plain accessors. Every field is text except craneLoad, an Integer, so status, dates,
 * groups and names have to be turned into display strings before they are set.
 */
package com.zw.forklift_1.dto.forklift;

import com.zw.platform.util.excel.annotation.ExcelField;

/**
 * Has only the default constructor, so rows start empty and are filled through the setters.
 */
public class ForkliftExportDTO {
    
    /**
     * 车牌号
     */
    @ExcelField(title = "车牌号")
    private String brand;
    /**
     * 企业
     */
    @ExcelField(title = "企业")
    private String orgName;
    /**
     * 终端手机号
     */
    @ExcelField(title = "终端手机号")
    private String simCardNumber;
    /**
     * 终端号
     */
    @ExcelField(title = "终端号")
    private String deviceNumber;
    /**
     * 分组
     */
    @ExcelField(title = "分组")
    private String groupNames;
    /**
     * 车辆类别
     */
    @ExcelField(title = "车辆类别")
    private String vehicleCategory;
    /**
     * 动力类型
     */
    @ExcelField(title = "动力类型")
    private String powerType;
    /**
     * 叉车类型
     */
    @ExcelField(title = "叉车类型")
    private String type;
    /**
     * 制造单位
     */
    @ExcelField(title = "制造单位")
    private String manufactureCompany;
    /**
     * 起重量
     */
    @ExcelField(title = "起重量")
    private Integer craneLoad;
    /**
     * 产品型号
     */
    @ExcelField(title = "产品型号")
    private String model;
    /**
     * 出厂日期
     */
    @ExcelField(title = "出厂日期")
    private String productionDate;
    /**
     * 车辆状态
     */
    @ExcelField(title = "车辆状态")
    private String isStart;

    public String getBrand() {
        return brand;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getSimCardNumber() {
        return simCardNumber;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getGroupNames() {
        return groupNames;
    }

    public String getVehicleCategory() {
        return vehicleCategory;
    }

    public String getPowerType() {
        return powerType;
    }

    public String getType() {
        return type;
    }

    public String getManufactureCompany() {
        return manufactureCompany;
    }

    /**
     * Returns null when no load was set. The add and edit requests limit it to 10–9999 on
     * validation, but nothing here checks the range.
     */
    public Integer getCraneLoad() {
        return craneLoad;
    }

    public String getModel() {
        return model;
    }

    /**
     * Holds the date as already formatted text. No pattern is enforced here, unlike the LocalDate
     * that the add and edit requests bind with yyyy-MM-dd.
     */
    public String getProductionDate() {
        return productionDate;
    }

    /**
     * Status is a String here but an Integer in ForkliftInfoDetailDTO, so a value copied from the
     * detail object must be converted first.
     */
    public String getIsStart() {
        return isStart;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setSimCardNumber(String simCardNumber) {
        this.simCardNumber = simCardNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    /**
     * Takes all group names as one string; this class imposes no separator and never splits it.
     */
    public void setGroupNames(String groupNames) {
        this.groupNames = groupNames;
    }

    public void setVehicleCategory(String vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setManufactureCompany(String manufactureCompany) {
        this.manufactureCompany = manufactureCompany;
    }

    public void setCraneLoad(Integer craneLoad) {
        this.craneLoad = craneLoad;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }
}
