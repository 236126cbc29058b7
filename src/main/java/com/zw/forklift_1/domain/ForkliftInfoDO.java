/*
 * Describes one forklift keyed by vehicleId, with manufacturer, type, model, production date and
 * crane load. It also holds audit fields for creation and last update. Every member is a plain
 * getter or setter that stores or returns a value unchanged.
 */
package com.zw.forklift_1.domain;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class ForkliftInfoDO {
    private String vehicleId;
    private String manufactureCompany;
    /**
     * type and model are free strings; nothing here limits them to a fixed set.
     */
    private String type;
    private String model;
    /**
     * LocalDate holds only a day, while the audit times below are LocalDateTime values with a time
     * of day; neither carries a zone.
     */
    private LocalDate productionDate;
    /**
     * Boxed Integer: null means no value and differs from 0; this class states no unit.
     */
    private Integer craneLoad;
    private LocalDateTime createDataTime;
    /**
     * No member here fills the audit fields automatically; each must be set explicitly.
     */
    private String createDataUsername;
    private LocalDateTime updateDataTime;
    private String updateDataUsername;

    public String getVehicleId() {
        return vehicleId;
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

    public LocalDate getProductionDate() {
        return productionDate;
    }

    public Integer getCraneLoad() {
        return craneLoad;
    }

    public LocalDateTime getCreateDataTime() {
        return createDataTime;
    }

    public String getCreateDataUsername() {
        return createDataUsername;
    }

    public LocalDateTime getUpdateDataTime() {
        return updateDataTime;
    }

    public String getUpdateDataUsername() {
        return updateDataUsername;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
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

    public void setCreateDataTime(LocalDateTime createDataTime) {
        this.createDataTime = createDataTime;
    }

    public void setCreateDataUsername(String createDataUsername) {
        this.createDataUsername = createDataUsername;
    }

    public void setUpdateDataTime(LocalDateTime updateDataTime) {
        this.updateDataTime = updateDataTime;
    }

    public void setUpdateDataUsername(String updateDataUsername) {
        this.updateDataUsername = updateDataUsername;
    }
}
