/*
 * Defines the columns of the blank import template for refuelling supplement records, using the
 * same titles as the column fields of the import row type. The first five columns are marked
 * required. Driver and remark are optional, and the template has no error column.
 */
package com.zw.xz.dto.refuel;

import com.zw.platform.util.excel.annotation.ExcelField;

/**
 * 西藏-车辆油量补录 导入模板
 */
@SuppressWarnings("all")
public class VehicleRefuelRecordImportTemplateDTO {

    @ExcelField(title = "车牌号", required = true)
    private String plateNumber;

    @ExcelField(title = "加油时间", required = true)
    private String time;

    /**
     * Volume and mileage are text here too, as in the import row, so the template holds no typed
     * values.
     */
    @ExcelField(title = "加油量（L）", required = true)
    private String volume;

    @ExcelField(title = "码表里程", required = true)
    private String mileage;

    @ExcelField(title = "加油地点", required = true)
    private String site;

    /**
     * Left without required, like remark below, so a row may leave the driver empty.
     */
    @ExcelField(title = "驾驶员")
    private String driverName;

    @ExcelField(title = "备注")
    private String remark;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getTime() {
        return time;
    }

    public String getVolume() {
        return volume;
    }

    public String getMileage() {
        return mileage;
    }

    public String getSite() {
        return site;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getRemark() {
        return remark;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
