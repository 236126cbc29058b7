/*
 * Declares the same sixteen private fields as AppForkliftDetail, with the same names and types;
 * the class body holds only these field declarations.
 */
package com.zw.app.domain.forklift;

public class AppForkliftEditDetail {

	private String monitorId;
	private String brand;
	private String orgName;
	private String groupNames;
	private String powerType;
	private String manufactureCompany;
	private String type;
	private String model;
	private String productionDate;
	private Integer craneLoad;
	private String photo;
	private String simCardNumber;
	private String deviceNumber;
	private String deviceType;
	private String deviceId;
	private String driverNames;
}
