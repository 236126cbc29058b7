/*
 * Holds one work period of a monitored object as a mutable bean whose setters and getters only
 * store and return each field. It carries the monitor's name but no monitorId.
 */
package com.zw.talkback.dto.paas;

public class TalkbackAttendanceDateDetailDTO {
    /**
     * 唯一键
     */
    private String key;
    private String monitorName;
    private String orgName;
    private String assignmentName;
    /**
     * Start and end times are Strings; nothing here parses them or checks that start comes before
     * end, and actualWorkDuration is stored on its own rather than derived from them.
     */
    private String startWorkTime;
    private String endWorkTime;
    /**
     * 实际工作时长
     */
    private Long actualWorkDuration;
    /**
     * Display text for actualWorkDuration, set independently of the number.
     */
    private String actualWorkDurationStr;
    /**
     * Mileage is kept as text, as in the statistic classes.
     */
    private String actualWorkMile;

    public String getKey() {
        return key;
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

    public String getStartWorkTime() {
        return startWorkTime;
    }

    public String getEndWorkTime() {
        return endWorkTime;
    }

    public Long getActualWorkDuration() {
        return actualWorkDuration;
    }

    public String getActualWorkDurationStr() {
        return actualWorkDurationStr;
    }

    public String getActualWorkMile() {
        return actualWorkMile;
    }

    public void setKey(String key) {
        this.key = key;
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

    public void setStartWorkTime(String startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    public void setEndWorkTime(String endWorkTime) {
        this.endWorkTime = endWorkTime;
    }

    public void setActualWorkDuration(Long actualWorkDuration) {
        this.actualWorkDuration = actualWorkDuration;
    }

    public void setActualWorkDurationStr(String actualWorkDurationStr) {
        this.actualWorkDurationStr = actualWorkDurationStr;
    }

    public void setActualWorkMile(String actualWorkMile) {
        this.actualWorkMile = actualWorkMile;
    }
}
