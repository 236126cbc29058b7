/*
 * Per-enterprise driver counts: total, employed, resigned, expired certificates and certificates
 * close to expiry. Each count is a nullable Integer set on its own, so nothing here keeps the
 * total equal to employed plus resigned.
 */
package com.zw.forklift_1.dto.driver;

public class ForkliftOrgDriverStatisticDTO {
    /**
     * 企业id
     */
    private String orgId;
    /**
     * 驾驶员总数
     */
    private Integer driverNum;
    /**
     * 在职人数
     */
    private Integer driverWorkNum;
    /**
     * 离职人数
     */
    private Integer driverQuitNum;
    /**
     * 证件过期人数
     */
    private Integer driverExpireNum;
    /**
     * 证件即将到期人数
     */
    private Integer driverDueNum;

    public String getOrgId() {
        return orgId;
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

    /**
     * For example, 10 drivers with 8 employed and 2 resigned would be set as 10, 8 and 2; the
     * expired and due counts are stored with no link to those.
     */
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

    /**
     * Stored as given; null and negative values are not rejected.
     */
    public void setDriverDueNum(Integer driverDueNum) {
        this.driverDueNum = driverDueNum;
    }
}
