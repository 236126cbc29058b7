/*
 * Represents one row of a forklift listing, holding ids together with display text for the
 * organisation, device, SIM card and groups, plus the forklift's own attributes. The class only
 * stores values through plain accessors and checks nothing. Unlike ForkliftInfoDetailDTO it
 * carries device, SIM, group, driver-count and binding fields and keeps isStart as a String, so it
 * cannot be filled by a straight field-for-field copy from a detail object.
 */
package com.zw.forklift_1.dto.forklift;

public class ForkliftListDTO {
    /**
     * Stored apart from vehicleId; nothing in this class derives one from the other or keeps them
     * equal.
     */
    private String  key;                 //唯一标识
    private String  vehicleId;          //车辆ID
    private String  brand;              //车牌号
    private String  orgId;              //企业ID
    private String  orgName;
    private String  deviceNumber;      //终端号
    private String  simCardNumber;    //终端手机号
    /**
     * Both group fields are single strings; nothing here keeps the count or order of ids in
     * groupIds matched to the names in groupNames.
     */
    private String  groupIds;         //分组ID
    private String  groupNames;
    private String  vehicleCategory;
    private String  powerType;
    private String  manufactureCompany;
    private String  type;
    private String  model;
    /**
     * Date as text; no format is checked here.
     */
    private String  productionDate;
    /**
     * As an Integer it is null until set, so an unknown load stays distinct from zero.
     */
    private Integer craneLoad;
    /**
     * Also null until set, so a caller reading it must tell null apart from a count of zero.
     */
    private Integer driverNum;
    private String  bindType;
    /**
     * Status as text, unlike the Integer isStart of the detail and request objects.
     */
    private String  isStart;

    public String getKey() {
        return key;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getBrand() {
        return brand;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getSimCardNumber() {
        return simCardNumber;
    }

    public String getGroupIds() {
        return groupIds;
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

    public String getManufactureCompany() {
        return manufactureCompany;
    }

    public String getType() {
        return type;
    }

    public String getModel() {
        return model;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public Integer getCraneLoad() {
        return craneLoad;
    }

    public Integer getDriverNum() {
        return driverNum;
    }

    public String getBindType() {
        return bindType;
    }

    public String getIsStart() {
        return isStart;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setSimCardNumber(String simCardNumber) {
        this.simCardNumber = simCardNumber;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public void setGroupNames(String groupNames) {
        this.groupNames = groupNames;
    }

    public void setVehicleCategory(String vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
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

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setCraneLoad(Integer craneLoad) {
        this.craneLoad = craneLoad;
    }

    public void setDriverNum(Integer driverNum) {
        this.driverNum = driverNum;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }
}
