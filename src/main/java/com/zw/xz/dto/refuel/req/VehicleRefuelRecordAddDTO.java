/*
 * Request for adding one refuelling supplement record; it carries no record id, unlike the edit
 * request.
 */
package com.zw.xz.dto.refuel.req;

import java.time.LocalDate;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 西藏-新增车辆油量补录 Dto
 */
public class VehicleRefuelRecordAddDTO {

    private String vehicleId;

    /**
     * Parsed from year-month-day text into a date with no time part; text in another pattern fails
     * to bind.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate time;

    /**
     * Volume arrives as a number while mileage stays text, so only the volume is parsed during
     * binding.
     */
    private Double volume;

    private String mileage;

    /**
     * Names the driver by id, whereas the spreadsheet import supplies a driver name instead.
     */
    private String driverId;

    private String site;

    private String remark;

    public String getVehicleId() {
        return vehicleId;
    }

    public LocalDate getTime() {
        return time;
    }

    public Double getVolume() {
        return volume;
    }

    public String getMileage() {
        return mileage;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getSite() {
        return site;
    }

    public String getRemark() {
        return remark;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setTime(LocalDate time) {
        this.time = time;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
