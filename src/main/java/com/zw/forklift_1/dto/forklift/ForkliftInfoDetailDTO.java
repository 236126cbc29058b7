/*
 * Holds the full record of one forklift as a detail view, pairing stored ids with their display
 * names for organisation, vehicle category and power type so both can be shown. It has no
 * validation and no logic: values are set and read through plain accessors. Its types differ from
 * the list and export rows, where isStart is a String, and from the add and edit requests, where
 * productionDate is a LocalDate.
 */
package com.zw.forklift_1.dto.forklift;

public class ForkliftInfoDetailDTO {

    private String                vehicleId;                 //车辆ID

    private String                brand;                     //车牌号

    private String                orgId;                     //企业ID

    private String                orgName;                   //企业名称

    private String                vehicleCategoryId;         //车辆类别ID

    private String                vehicleCategory;           //车辆类别

    /**
     * Per the trailing comments, powerType holds the id and powerTypeName the label. In the
     * category pair, by contrast, the plain name vehicleCategory is the label and the id field
     * carries the Id suffix.
     */
    private String                powerTypeName;             //动力类型

    private String                powerType;                 //动力类型ID

    private String                manufactureCompany;        //叉车制造单位

    private String                type;                      //叉车类型

    private String                model;                      //叉车型号

    /**
     * Kept as a String, whereas the add and edit requests hold a LocalDate, so copying between
     * them needs a conversion in one direction or the other.
     */
    private String                productionDate;            //出厂日期

    /**
     * Null when unset; this class does not repeat the 10 to 9999 bounds that the requests check.
     */
    private Integer               craneLoad;                  //起重量

    /**
     * Same String type as in the add and edit requests, so it can be copied across as is.
     */
    private String                photo;                     //车辆照片

    /**
     * An Integer here, while ForkliftListDTO and ForkliftExportDTO keep isStart as a String.
     */
    private Integer               isStart;                   //是否启用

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

    public String getVehicleCategoryId() {
        return vehicleCategoryId;
    }

    public String getVehicleCategory() {
        return vehicleCategory;
    }

    public String getPowerTypeName() {
        return powerTypeName;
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

    public String getPhoto() {
        return photo;
    }

    public Integer getIsStart() {
        return isStart;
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

    public void setVehicleCategoryId(String vehicleCategoryId) {
        this.vehicleCategoryId = vehicleCategoryId;
    }

    public void setVehicleCategory(String vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }

    public void setPowerTypeName(String powerTypeName) {
        this.powerTypeName = powerTypeName;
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

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setIsStart(Integer isStart) {
        this.isStart = isStart;
    }
}
