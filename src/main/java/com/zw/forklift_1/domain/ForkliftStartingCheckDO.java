/*
 * Records one start-up check of a monitored forklift: when it happened, who checked, and the
 * outcome codes. It also holds the monitor's name, organization name, forklift type, power type
 * and crane load beside monitorId, plus follow-up handling with photos and a remark. Fields are
 * written and read only through getters and setters that do no validation.
 */
package com.zw.forklift_1.domain;

import java.time.LocalDateTime;

public class ForkliftStartingCheckDO {

    private String id;

    /**
     * checkTime and createDataTime are separate values with no ordering enforced between them;
     * both are zoneless LocalDateTime.
     */
    private LocalDateTime checkTime;

    private String monitorId;

    /**
     * monitorName and monitorOrgName sit beside monitorId as separate strings; this class does not
     * keep them in step with the monitor they name.
     */
    private String monitorName;

    private String monitorOrgName;

    private String forkliftType;

    private String powerType;

    private Integer craneLoad;

    private String checkPeople;

    /**
     * result, the two check-item fields and handleStatus are boxed Integers, so null is distinct
     * from 0; this class defines no code values.
     */
    private Integer result;

    /**
     * Before-start and after-start items are separate fields, so a record can hold either, both or
     * neither; nothing here requires one before the other.
     */
    private Integer beforeStartingCheckItem;

    private Integer afterStartingCheckItem;

    private Integer handleStatus;

    /**
     * Each photo field is one string with no format enforced in this class.
     */
    private String checkPhoto;

    private String handlePhoto;

    /**
     * Free text with no length check here.
     */
    private String handleRemark;

    private LocalDateTime createDataTime;

    public String getId() {
        return id;
    }

    public LocalDateTime getCheckTime() {
        return checkTime;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public String getMonitorOrgName() {
        return monitorOrgName;
    }

    public String getForkliftType() {
        return forkliftType;
    }

    public String getPowerType() {
        return powerType;
    }

    public Integer getCraneLoad() {
        return craneLoad;
    }

    public String getCheckPeople() {
        return checkPeople;
    }

    public Integer getResult() {
        return result;
    }

    public Integer getBeforeStartingCheckItem() {
        return beforeStartingCheckItem;
    }

    public Integer getAfterStartingCheckItem() {
        return afterStartingCheckItem;
    }

    public Integer getHandleStatus() {
        return handleStatus;
    }

    public String getCheckPhoto() {
        return checkPhoto;
    }

    public String getHandlePhoto() {
        return handlePhoto;
    }

    public String getHandleRemark() {
        return handleRemark;
    }

    public LocalDateTime getCreateDataTime() {
        return createDataTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCheckTime(LocalDateTime checkTime) {
        this.checkTime = checkTime;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }

    public void setMonitorOrgName(String monitorOrgName) {
        this.monitorOrgName = monitorOrgName;
    }

    public void setForkliftType(String forkliftType) {
        this.forkliftType = forkliftType;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public void setCraneLoad(Integer craneLoad) {
        this.craneLoad = craneLoad;
    }

    public void setCheckPeople(String checkPeople) {
        this.checkPeople = checkPeople;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public void setBeforeStartingCheckItem(Integer beforeStartingCheckItem) {
        this.beforeStartingCheckItem = beforeStartingCheckItem;
    }

    public void setAfterStartingCheckItem(Integer afterStartingCheckItem) {
        this.afterStartingCheckItem = afterStartingCheckItem;
    }

    public void setHandleStatus(Integer handleStatus) {
        this.handleStatus = handleStatus;
    }

    public void setCheckPhoto(String checkPhoto) {
        this.checkPhoto = checkPhoto;
    }

    public void setHandlePhoto(String handlePhoto) {
        this.handlePhoto = handlePhoto;
    }

    public void setHandleRemark(String handleRemark) {
        this.handleRemark = handleRemark;
    }

    public void setCreateDataTime(LocalDateTime createDataTime) {
        this.createDataTime = createDataTime;
    }
}
