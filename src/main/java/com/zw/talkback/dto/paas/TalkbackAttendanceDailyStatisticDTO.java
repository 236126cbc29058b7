/*
 * Holds one monitored object's attendance figures for a single day as a mutable bean, filled
 * through its setters and read back through its getters with no logic in between. Each duration
 * appears twice, as a numeric field and as a separate String, and no setter links the pair, so
 * whoever fills the object must set both. Every field is a reference type and starts as null, and
 * nothing here checks or defaults a value.
 */
package com.zw.talkback.dto.paas;

public class TalkbackAttendanceDailyStatisticDTO {
    /**
     * 唯一键
     */
    private String key;
    /**
     *  监控对象ID
     */
    private String monitorId;
    /**
     * 监控对象名称
     */
    private String monitorName;
    /**
     * Organisation and assignment are held as names only, with no matching ID field, unlike the
     * monitor, which has both monitorId and monitorName.
     */
    private String orgName;
    private String assignmentName;
    /**
     * The day is plain text that the class neither parses nor validates, so its format is whatever
     * the caller supplies.
     */
    private String day;
    /**
     * 应工作时长
     */
    private Integer workDuration;
    /**
     * The expected duration above is an Integer while the other durations are Long, so comparing
     * it with actualWorkDuration widens it to long; this String beside it is its display form.
     */
    private String workDurationStr;
    /**
     * 实际工作时长
     */
    private Long actualWorkDuration;
    /**
     * Display text for actualWorkDuration, stored separately from the number.
     */
    private String actualWorkDurationStr;
    /**
     * Attendance is kept as text rather than a number, so no ratio is computed or range-checked in
     * this class.
     */
    private String attendance;
    /**
     * The three mileage values are Strings, so any sum or comparison must parse them first, and a
     * null or non-numeric value is not rejected here.
     */
    private String totalMile;
    private String workingMile;
    private String actualWorkMile;
    /**
     * 缺岗次数
     */
    private Integer missedWorkNumber;
    /**
     * 缺岗时长
     */
    private Long missedWorkDuration;
    /**
     * Display text for missedWorkDuration, set on its own.
     */
    private String missedWorkDurationStr;
    /**
     * 脱岗次数
     */
    private Integer leaveWorkNumber;
    /**
     * 脱岗时长
     */
    private Long leaveWorkDuration;
    /**
     * Display text for leaveWorkDuration, set on its own.
     */
    private String leaveWorkDurationStr;

    /**
     * Getters return each field as stored; because counts and durations are wrappers, unboxing one
     * that was never set, as in int n = getMissedWorkNumber(), throws NullPointerException.
     */
    public String getKey() {
        return key;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getAssignmentName() {
        return assignmentName;
    }

    public String getDay() {
        return day;
    }

    public Integer getWorkDuration() {
        return workDuration;
    }

    public String getWorkDurationStr() {
        return workDurationStr;
    }

    public Long getActualWorkDuration() {
        return actualWorkDuration;
    }

    public String getActualWorkDurationStr() {
        return actualWorkDurationStr;
    }

    public String getAttendance() {
        return attendance;
    }

    public String getTotalMile() {
        return totalMile;
    }

    public String getWorkingMile() {
        return workingMile;
    }

    public String getActualWorkMile() {
        return actualWorkMile;
    }

    public Integer getMissedWorkNumber() {
        return missedWorkNumber;
    }

    public Long getMissedWorkDuration() {
        return missedWorkDuration;
    }

    public String getMissedWorkDurationStr() {
        return missedWorkDurationStr;
    }

    public Integer getLeaveWorkNumber() {
        return leaveWorkNumber;
    }

    public Long getLeaveWorkDuration() {
        return leaveWorkDuration;
    }

    public String getLeaveWorkDurationStr() {
        return leaveWorkDurationStr;
    }

    /**
     * Setters assign the value as given, so passing null clears a field.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setAssignmentName(String assignmentName) {
        this.assignmentName = assignmentName;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setWorkDuration(Integer workDuration) {
        this.workDuration = workDuration;
    }

    public void setWorkDurationStr(String workDurationStr) {
        this.workDurationStr = workDurationStr;
    }

    public void setActualWorkDuration(Long actualWorkDuration) {
        this.actualWorkDuration = actualWorkDuration;
    }

    public void setActualWorkDurationStr(String actualWorkDurationStr) {
        this.actualWorkDurationStr = actualWorkDurationStr;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public void setTotalMile(String totalMile) {
        this.totalMile = totalMile;
    }

    public void setWorkingMile(String workingMile) {
        this.workingMile = workingMile;
    }

    public void setActualWorkMile(String actualWorkMile) {
        this.actualWorkMile = actualWorkMile;
    }

    public void setMissedWorkNumber(Integer missedWorkNumber) {
        this.missedWorkNumber = missedWorkNumber;
    }

    public void setMissedWorkDuration(Long missedWorkDuration) {
        this.missedWorkDuration = missedWorkDuration;
    }

    public void setMissedWorkDurationStr(String missedWorkDurationStr) {
        this.missedWorkDurationStr = missedWorkDurationStr;
    }

    public void setLeaveWorkNumber(Integer leaveWorkNumber) {
        this.leaveWorkNumber = leaveWorkNumber;
    }

    public void setLeaveWorkDuration(Long leaveWorkDuration) {
        this.leaveWorkDuration = leaveWorkDuration;
    }

    public void setLeaveWorkDurationStr(String leaveWorkDurationStr) {
        this.leaveWorkDurationStr = leaveWorkDurationStr;
    }
}
