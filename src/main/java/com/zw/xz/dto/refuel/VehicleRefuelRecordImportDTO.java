/*
 * Row type for reading refuelling supplement records from an uploaded spreadsheet: the annotated
 * fields take each column's raw text, and the error column carries a message back for rows that
 * fail. The fields without an ExcelField annotation hold values that no column supplies, which the
 * import code must set itself: identities, organisation, vehicle type, and parsed forms of the
 * date, volume and mileage.
 */
package com.zw.xz.dto.refuel;

import com.zw.platform.util.excel.annotation.ExcelField;
import com.zw.platform.util.imports.ImportErrorData;

import java.time.LocalDate;

/**
 * 西藏-车辆油量补录 导入Dto
 */
@SuppressWarnings("all")
public class VehicleRefuelRecordImportDTO extends ImportErrorData {

    @ExcelField(title = "车牌号")
    private String plateNumber;

    @ExcelField(title = "加油时间")
    private String time;

    /**
     * Raw text as typed in the sheet; its numeric form is kept separately in resultVolume, so text
     * that does not parse still stays visible here.
     */
    @ExcelField(title = "加油量（L）")
    private String volume;

    @ExcelField(title = "码表里程")
    private String mileage;

    @ExcelField(title = "加油地点")
    private String site;

    @ExcelField(title = "驾驶员")
    private String driverName;

    @ExcelField(title = "备注")
    private String remark;

    //错误提示信息
    @ExcelField(title = "错误信息", type = 1)
    private String errorMsg;

    /**
     * None of the fields from here down has an ExcelField annotation, so no spreadsheet column
     * fills them; they stay null until set.
     */
    private String monitorId;
    private String vehicleType;
    private String orgName;
    private String driverId;
    //时间格式化转换
    private LocalDate refuelTime;
    //当前录入加油量
    private Double resultVolume;
    //当前录入码表里程
    private Double resultMileage;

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

    /**
     * Overrides the inherited accessor so code working through ImportErrorData reads and writes
     * the annotated errorMsg field of this class.
     */
    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getDriverId() {
        return driverId;
    }

    public LocalDate getRefuelTime() {
        return refuelTime;
    }

    public Double getResultVolume() {
        return resultVolume;
    }

    public Double getResultMileage() {
        return resultMileage;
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

    @Override
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setRefuelTime(LocalDate refuelTime) {
        this.refuelTime = refuelTime;
    }

    public void setResultVolume(Double resultVolume) {
        this.resultVolume = resultVolume;
    }

    public void setResultMileage(Double resultMileage) {
        this.resultMileage = resultMileage;
    }
}
