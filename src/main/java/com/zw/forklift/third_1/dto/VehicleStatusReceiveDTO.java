/*
 * Carries one vehicle status record received from a third party. It is a mutable bean in which
 * every field is a String with a plain getter and setter and no checks, so values such as speed,
 * coordinate and positioning time stay as raw text and may be null until set.
 */
package com.zw.forklift.third_1.dto;

/**
 * Fields are filled one by one through setters, so a new instance holds null in every field until
 * then. Nothing here parses, trims or validates the text.
 */
public class VehicleStatusReceiveDTO {
		private String licenseNo;
		private String vehicleId;
		private String source;
		private String licenseOfNumber;
		private String positioningTime;
		private String thirdPartyId;
		private String contacts;
		/**
		 * Kept as a single string, so any code that reads it must split it into parts and parse
		 * the numbers itself.
		 */
		private String coordinate;
		private String driverIdCard;
		private String driverName;
		private String jurisdiction;
		private String sbdm;
		/**
		 * Speed is text, not a number. A value like "12.5" must be parsed by the reader, and a
		 * blank or null value passes through as it is.
		 */
		private String speed;
		private String status;
		private String thirdDriverId;
		private String thirdEqUseUnit;
		public String getLicenseNo() {
			return licenseNo;
		}
		public String getVehicleId() {
			return vehicleId;
		}
		public String getSource() {
			return source;
		}
		public String getLicenseOfNumber() {
			return licenseOfNumber;
		}
		public String getPositioningTime() {
			return positioningTime;
		}
		public String getThirdPartyId() {
			return thirdPartyId;
		}
		public String getContacts() {
			return contacts;
		}
		public String getCoordinate() {
			return coordinate;
		}
		public String getDriverIdCard() {
			return driverIdCard;
		}
		public String getDriverName() {
			return driverName;
		}
		public String getJurisdiction() {
			return jurisdiction;
		}
		public String getSbdm() {
			return sbdm;
		}
		public String getSpeed() {
			return speed;
		}
		public String getStatus() {
			return status;
		}
		public String getThirdDriverId() {
			return thirdDriverId;
		}
		public String getThirdEqUseUnit() {
			return thirdEqUseUnit;
		}
		/**
		 * Setters store the argument as given, including null or empty strings. They return
		 * nothing, so calls cannot be chained.
		 */
		public void setLicenseNo(String licenseNo) {
			this.licenseNo = licenseNo;
		}
		public void setVehicleId(String vehicleId) {
			this.vehicleId = vehicleId;
		}
		public void setSource(String source) {
			this.source = source;
		}
		public void setLicenseOfNumber(String licenseOfNumber) {
			this.licenseOfNumber = licenseOfNumber;
		}
		public void setPositioningTime(String positioningTime) {
			this.positioningTime = positioningTime;
		}
		public void setThirdPartyId(String thirdPartyId) {
			this.thirdPartyId = thirdPartyId;
		}
		public void setContacts(String contacts) {
			this.contacts = contacts;
		}
		public void setCoordinate(String coordinate) {
			this.coordinate = coordinate;
		}
		public void setDriverIdCard(String driverIdCard) {
			this.driverIdCard = driverIdCard;
		}
		public void setDriverName(String driverName) {
			this.driverName = driverName;
		}
		public void setJurisdiction(String jurisdiction) {
			this.jurisdiction = jurisdiction;
		}
		public void setSbdm(String sbdm) {
			this.sbdm = sbdm;
		}
		public void setSpeed(String speed) {
			this.speed = speed;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public void setThirdDriverId(String thirdDriverId) {
			this.thirdDriverId = thirdDriverId;
		}
		public void setThirdEqUseUnit(String thirdEqUseUnit) {
			this.thirdEqUseUnit = thirdEqUseUnit;
		}
}
