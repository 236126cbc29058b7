/*
 * Row type for exporting refuelling supplement records to a spreadsheet: each ExcelField title
 * names the column its field fills, and plain getters and setters carry the values. Nearly every
 * field is text, so whoever fills a row decides how times and mileage are formatted.
 */
package com.zw.xz.dto.refuel;

import com.zw.platform.util.excel.annotation.ExcelField;

/**
 * 西藏-车辆油量补录 导出Dto
 */
@SuppressWarnings("all")
public class VehicleRefuelRecordExportDTO {

    @ExcelField(title = "车牌号")
    private String plateNumber;

    @ExcelField(title = "车辆类型")
    private String vehicleType;

    @ExcelField(title = "所属组织")
    private String orgName;

    /**
     * Held as text rather than a date type, so the caller must format the refuelling time before
     * setting it.
     */
    @ExcelField(title = "加油时间")
    private String time;

    /**
     * The only numeric field in the row; as a boxed Double it may be null when no volume is known.
     */
    @ExcelField(title = "加油量（L）")
    private Double volume;

    /**
     * Odometer reading kept as text, unlike the numeric volume above.
     */
    @ExcelField(title = "码表里程")
    private String mileage;

    @ExcelField(title = "驾驶员")
    private String driverName;

    @ExcelField(title = "加油地点")
    private String site;

    /**
     * Entry time of the record, also text, kept apart from the refuelling time.
     */
    @ExcelField(title = "录入时间")
    private String createDataTime;

    @ExcelField(title = "备注")
    private String remark;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTime() {
        return time;
    }

    public Double getVolume() {
        return volume;
    }

    public String getMileage() {
        return mileage;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getSite() {
        return site;
    }

    public String getCreateDataTime() {
        return createDataTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setCreateDataTime(String createDataTime) {
        this.createDataTime = createDataTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
