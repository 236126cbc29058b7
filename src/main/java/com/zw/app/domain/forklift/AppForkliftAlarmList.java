/*
 * Carries one row of a forklift alarm list as plain text fields with getters and setters and no
 * logic of its own.
 */
package com.zw.app.domain.forklift;

public class AppForkliftAlarmList {

	private String plateNumber;
	private String orgName;
	private String driverName;
	private String phone;
	/**
	 * Alarm start and end times are plain strings; an unset end time simply stays null.
	 */
	private String alarmTime;
	private String alarmEndTime;
	/**
	 * Two separate identifiers are kept, primaryKey and forkliftAlarmId; nothing here links or
	 * checks them, so callers must set each one they need.
	 */
	private String primaryKey;
	private String forkliftAlarmId;
	
	public String getPlateNumber() {
		return plateNumber;
	}
	public String getOrgName() {
		return orgName;
	}
	public String getDriverName() {
		return driverName;
	}
	public String getPhone() {
		return phone;
	}
	public String getAlarmTime() {
		return alarmTime;
	}
	public String getAlarmEndTime() {
		return alarmEndTime;
	}
	public String getPrimaryKey() {
		return primaryKey;
	}
	public String getForkliftAlarmId() {
		return forkliftAlarmId;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	public void setAlarmEndTime(String alarmEndTime) {
		this.alarmEndTime = alarmEndTime;
	}
	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}
	public void setForkliftAlarmId(String forkliftAlarmId) {
		this.forkliftAlarmId = forkliftAlarmId;
	}
}
