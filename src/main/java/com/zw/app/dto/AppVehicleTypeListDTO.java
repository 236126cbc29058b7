/*
 * Pairs a vehicle type's id with its display text through plain getters and setters; both start
 * null.
 */
package com.zw.app.dto;

public class AppVehicleTypeListDTO {

    private String id;

    private String vehicleType;

    public String getId() {
        return id;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
