/*
 * Describes one forklift: identity, owning organisation and groups, make and model data, load,
 * photo, the bound SIM card and device, and its drivers. It is a plain bean with matching getters
 * and setters, no validation and no derived values, so every field is exactly what a caller last
 * set, or null.
 */
package com.zw.app.domain.forklift;

public class AppForkliftDetail {

	private String monitorId;
	private String brand;
	private String orgName;
	/**
	 * groupNames and driverNames are single String fields, not collections, so any joining or
	 * splitting of several names happens outside this class.
	 */
	private String groupNames;
	private String powerType;
	private String manufactureCompany;
	private String type;
	private String model;
	/**
	 * The production date is kept as text, so no date format is enforced here.
	 */
	private String productionDate;
	/**
	 * craneLoad is a boxed Integer; null means no value was set, which differs from a load of 0.
	 */
	private Integer craneLoad;
	private String photo;
	/**
	 * simCardNumber, deviceNumber, deviceType and deviceId are independent strings; this class
	 * keeps no rule that they belong to the same binding.
	 */
	private String simCardNumber;
	private String deviceNumber;
	private String deviceType;
	private String deviceId;
	private String driverNames;
	
	public String getMonitorId() {
		return monitorId;
	}
	public String getBrand() {
		return brand;
	}
	public String getOrgName() {
		return orgName;
	}
	public String getGroupNames() {
		return groupNames;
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
	public String getSimCardNumber() {
		return simCardNumber;
	}
	public String getDeviceNumber() {
		return deviceNumber;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public String getDriverNames() {
		return driverNames;
	}
	public void setMonitorId(String monitorId) {
		this.monitorId = monitorId;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setGroupNames(String groupNames) {
		this.groupNames = groupNames;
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
	public void setSimCardNumber(String simCardNumber) {
		this.simCardNumber = simCardNumber;
	}
	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setDriverNames(String driverNames) {
		this.driverNames = driverNames;
	}
}
