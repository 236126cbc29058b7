/*
 * Carries one row of a driver list: identity, contact, credential data, work status and two image
 * URLs, all as strings with plain getters and setters.
 */
package com.zw.app.domain.forklift;

public class AppForkliftDriverList {

	private String id;
	private String name;
	private String credentialNum;
	private String phone;
	/**
	 * The expiry date is text with no format check, so any comparison against the current date
	 * needs parsing elsewhere.
	 */
	private String credentialExpireDate;
	/**
	 * workStatus is a String here, while AppForkliftAlarmDetail keeps its workStatus as an
	 * Integer, so copying between the two needs a conversion.
	 */
	private String workStatus;
	private String credentialPhotoUrl;
	private String headPortraitUrl;
	
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getCredentialNum() {
		return credentialNum;
	}
	public String getPhone() {
		return phone;
	}
	public String getCredentialExpireDate() {
		return credentialExpireDate;
	}
	public String getWorkStatus() {
		return workStatus;
	}
	public String getCredentialPhotoUrl() {
		return credentialPhotoUrl;
	}
	public String getHeadPortraitUrl() {
		return headPortraitUrl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCredentialNum(String credentialNum) {
		this.credentialNum = credentialNum;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setCredentialExpireDate(String credentialExpireDate) {
		this.credentialExpireDate = credentialExpireDate;
	}
	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}
	public void setCredentialPhotoUrl(String credentialPhotoUrl) {
		this.credentialPhotoUrl = credentialPhotoUrl;
	}
	public void setHeadPortraitUrl(String headPortraitUrl) {
		this.headPortraitUrl = headPortraitUrl;
	}
}
