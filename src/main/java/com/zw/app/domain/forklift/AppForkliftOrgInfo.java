/*
 * Summarises one organisation: its identity and address plus counts of forklifts and drivers by
 * state. It is a plain bean with no logic, and each count is set separately by the caller.
 */
package com.zw.app.domain.forklift;

public class AppForkliftOrgInfo {

	private String orgId;
	private String orgName;
	private String orgCode;
	private String orgAddress;
	/**
	 * Counts are boxed Integers, so null means not filled in, which is distinct from a count of 0.
	 */
	private Integer forkliftNum;
	/**
	 * Nothing here ties the start and stop counts to forkliftNum. With 10 forklifts, 6 started and
	 * 3 stopped, the bean holds all three as given, without checking that they sum.
	 */
	private Integer forkliftStartNum;
	private Integer forkliftStopNum;
	/**
	 * The four driver state counts are likewise stored independently of driverNum, with no check
	 * on their total.
	 */
	private Integer driverNum;
	private Integer driverWorkNum;
	private Integer driverQuitNum;
	private Integer driverExpireNum;
	private Integer driverDueNum;
	
	public String getOrgId() {
		return orgId;
	}
	public String getOrgName() {
		return orgName;
	}
	public String getOrgCode() {
		return orgCode;
	}
	public String getOrgAddress() {
		return orgAddress;
	}
	public Integer getForkliftNum() {
		return forkliftNum;
	}
	public Integer getForkliftStartNum() {
		return forkliftStartNum;
	}
	public Integer getForkliftStopNum() {
		return forkliftStopNum;
	}
	public Integer getDriverNum() {
		return driverNum;
	}
	public Integer getDriverWorkNum() {
		return driverWorkNum;
	}
	public Integer getDriverQuitNum() {
		return driverQuitNum;
	}
	public Integer getDriverExpireNum() {
		return driverExpireNum;
	}
	public Integer getDriverDueNum() {
		return driverDueNum;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	public void setOrgAddress(String orgAddress) {
		this.orgAddress = orgAddress;
	}
	public void setForkliftNum(Integer forkliftNum) {
		this.forkliftNum = forkliftNum;
	}
	public void setForkliftStartNum(Integer forkliftStartNum) {
		this.forkliftStartNum = forkliftStartNum;
	}
	public void setForkliftStopNum(Integer forkliftStopNum) {
		this.forkliftStopNum = forkliftStopNum;
	}
	public void setDriverNum(Integer driverNum) {
		this.driverNum = driverNum;
	}
	public void setDriverWorkNum(Integer driverWorkNum) {
		this.driverWorkNum = driverWorkNum;
	}
	public void setDriverQuitNum(Integer driverQuitNum) {
		this.driverQuitNum = driverQuitNum;
	}
	public void setDriverExpireNum(Integer driverExpireNum) {
		this.driverExpireNum = driverExpireNum;
	}
	public void setDriverDueNum(Integer driverDueNum) {
		this.driverDueNum = driverDueNum;
	}
}
