/*
 * Carries one vehicle alarm record received from a third party as a mutable bean of twelve String
 * fields, each with a plain getter and setter. It shares many field names with the status record
 * but adds alarm time, alarm type and direction.
 */
package com.zw.forklift.third_1.dto;

public class VehicleWarningReceiveDTO {
	private String licenseNo;
	private String source;
	private String thirdDriverId;
	private String thirdPartyId;
	private String vehicleId;
	/**
	 * Alarm time is held as text, so its format is not checked here. Any ordering or comparison by
	 * time needs the reader to parse it first.
	 */
	private String alarmTime;
	private String alarmType;
	private String coordinate;
	/**
	 * Direction, like speed and coordinate, is a string with no numeric range enforced, so
	 * out-of-range or empty values pass through unchanged.
	 */
	private String direction;
	private String driverIdCard;
	private String driverName;
	private String speed;
	public String getLicenseNo() {
		return licenseNo;
	}
	public String getSource() {
		return source;
	}
	public String getThirdDriverId() {
		return thirdDriverId;
	}
	public String getThirdPartyId() {
		return thirdPartyId;
	}
	public String getVehicleId() {
		return vehicleId;
	}
	public String getAlarmTime() {
		return alarmTime;
	}
	public String getAlarmType() {
		return alarmType;
	}
	public String getCoordinate() {
		return coordinate;
	}
	public String getDirection() {
		return direction;
	}
	public String getDriverIdCard() {
		return driverIdCard;
	}
	public String getDriverName() {
		return driverName;
	}
	public String getSpeed() {
		return speed;
	}
	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setThirdDriverId(String thirdDriverId) {
		this.thirdDriverId = thirdDriverId;
	}
	public void setThirdPartyId(String thirdPartyId) {
		this.thirdPartyId = thirdPartyId;
	}
	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}
	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}
	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public void setDriverIdCard(String driverIdCard) {
		this.driverIdCard = driverIdCard;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
}
