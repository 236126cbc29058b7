/*
 * Holds the fields of one forklift alarm as a mutable bean: vehicle and organisation data, driver
 * and credential data, alarm and work timing, speed readings, attached media and area information.
 * Every field starts null and is filled only through its setter. The class does no parsing or
 * checks, so any format rules for the text values live with whoever fills it.
 */
package com.zw.app.domain.forklift;

import com.alibaba.fastjson.JSONArray;

public class AppForkliftAlarmDetail {

	private String plateNumber;
	private String monitorOrgName;
	private String powerType;
	private String simCardNumber;
	private String driverName;
	private String phone;
	private String credentialNum;
	private String credentialExpireDate;
	/**
	 * workStatus is a boxed Integer, so null stands for a value that was never set rather than a
	 * status code.
	 */
	private Integer workStatus;
	/**
	 * Times are kept as text, not date types, so ordering or arithmetic on them needs parsing by
	 * the caller.
	 */
	private String alarmTime;
	private String alarmEndTime;
	private String alarmTypeName;
	private String workStartTime;
	/**
	 * workTime is a Long and can be null; its unit is not fixed anywhere in this class.
	 */
	private Long workTime;
	/**
	 * speed and speedLimit are text, so comparing them needs conversion to numbers first; no check
	 * here ties one to the other.
	 */
	private String speed;
	private String speedLimit;
	/**
	 * The fastjson array is stored and returned as the same instance, so edits made through the
	 * getter change this object.
	 */
	private JSONArray alarmMedias;
	private String outAreaLocation;
	private String areaInfo;
	private String monitorIcon;
	
	public String getPlateNumber() {
		return plateNumber;
	}
	public String getMonitorOrgName() {
		return monitorOrgName;
	}
	public String getPowerType() {
		return powerType;
	}
	public String getSimCardNumber() {
		return simCardNumber;
	}
	public String getDriverName() {
		return driverName;
	}
	public String getPhone() {
		return phone;
	}
	public String getCredentialNum() {
		return credentialNum;
	}
	public String getCredentialExpireDate() {
		return credentialExpireDate;
	}
	public Integer getWorkStatus() {
		return workStatus;
	}
	public String getAlarmTime() {
		return alarmTime;
	}
	public String getAlarmEndTime() {
		return alarmEndTime;
	}
	public String getAlarmTypeName() {
		return alarmTypeName;
	}
	public String getWorkStartTime() {
		return workStartTime;
	}
	public Long getWorkTime() {
		return workTime;
	}
	public String getSpeed() {
		return speed;
	}
	public String getSpeedLimit() {
		return speedLimit;
	}
	public JSONArray getAlarmMedias() {
		return alarmMedias;
	}
	public String getOutAreaLocation() {
		return outAreaLocation;
	}
	public String getAreaInfo() {
		return areaInfo;
	}
	public String getMonitorIcon() {
		return monitorIcon;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public void setMonitorOrgName(String monitorOrgName) {
		this.monitorOrgName = monitorOrgName;
	}
	public void setPowerType(String powerType) {
		this.powerType = powerType;
	}
	public void setSimCardNumber(String simCardNumber) {
		this.simCardNumber = simCardNumber;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setCredentialNum(String credentialNum) {
		this.credentialNum = credentialNum;
	}
	public void setCredentialExpireDate(String credentialExpireDate) {
		this.credentialExpireDate = credentialExpireDate;
	}
	public void setWorkStatus(Integer workStatus) {
		this.workStatus = workStatus;
	}
	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	public void setAlarmEndTime(String alarmEndTime) {
		this.alarmEndTime = alarmEndTime;
	}
	public void setAlarmTypeName(String alarmTypeName) {
		this.alarmTypeName = alarmTypeName;
	}
	public void setWorkStartTime(String workStartTime) {
		this.workStartTime = workStartTime;
	}
	public void setWorkTime(Long workTime) {
		this.workTime = workTime;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	public void setSpeedLimit(String speedLimit) {
		this.speedLimit = speedLimit;
	}
	public void setAlarmMedias(JSONArray alarmMedias) {
		this.alarmMedias = alarmMedias;
	}
	public void setOutAreaLocation(String outAreaLocation) {
		this.outAreaLocation = outAreaLocation;
	}
	public void setAreaInfo(String areaInfo) {
		this.areaInfo = areaInfo;
	}
	public void setMonitorIcon(String monitorIcon) {
		this.monitorIcon = monitorIcon;
	}
	
}
