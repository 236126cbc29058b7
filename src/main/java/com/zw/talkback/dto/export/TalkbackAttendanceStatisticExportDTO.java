/*
 * Builds one summary attendance row for a monitored object over several days, each field carrying
 * an ExcelField title. Its shape is close to the daily row, but it replaces the single day with
 * two day counts, planned and actually worked. The static builderExportDTO fills all fourteen
 * fields from a TalkbackAttendanceStatisticDTO through matching getter and setter pairs. No figure
 * is recalculated, so the day counts, durations, attendance rate and mileage appear exactly as the
 * source computed them.
 */
package com.zw.talkback.dto.export;

import com.zw.platform.util.excel.annotation.ExcelField;
import com.zw.talkback.dto.paas.TalkbackAttendanceStatisticDTO;

/**
 * 对讲机考勤 统计导出
 */
public class TalkbackAttendanceStatisticExportDTO {

    @ExcelField(title = "监控对象")
    private String monitorName;

    @ExcelField(title = "所属组织")
    private String orgName;

    @ExcelField(title = "所属分组")
    private String assignmentName;

    /**
     * The day counts are boxed Integers, so a missing count stays null instead of turning into 0.
     */
    @ExcelField(title = "应工作总天数(天)")
    private Integer workDays;

    /**
     * Durations arrive as preformatted text. The rate in attendance is also copied rather than
     * derived from these durations or day counts, so it can only be as consistent as the source
     * makes it.
     */
    @ExcelField(title = "应工作总时长")
    private String workDurationStr;

    @ExcelField(title = "实际工作总天数(天)")
    private Integer actualWorkDays;

    @ExcelField(title = "实际工作总时长")
    private String actualWorkDurationStr;

    @ExcelField(title = "出勤率(%)")
    private String attendance;

    /**
     * Only the title of actualWorkMile gives a unit (km); the titles of totalMile and workingMile
     * do not.
     */
    @ExcelField(title = "总里程")
    private String totalMile;

    @ExcelField(title = "工作时间段里程")
    private String workingMile;

    @ExcelField(title = "实际工作有效总里程(km)")
    private String actualWorkMile;

    @ExcelField(title = "上班未到岗时长")
    private String missedWorkDurationStr;

    @ExcelField(title = "上班离岗次数")
    private Integer leaveWorkNumber;

    @ExcelField(title = "上班离岗时长")
    private String leaveWorkDurationStr;

    /**
     * Copies each of the fourteen fields straight across. Passing null throws NullPointerException
     * at the first getter call, and null values in the source stay null. The calls do not depend
     * on each other's order. Every new field needs its own copy line here, or the row leaves it
     * null.
     */
    public static TalkbackAttendanceStatisticExportDTO builderExportDTO(TalkbackAttendanceStatisticDTO statisticDTO) {
        TalkbackAttendanceStatisticExportDTO statisticExportDTO = new TalkbackAttendanceStatisticExportDTO();
        statisticExportDTO.setMonitorName(statisticDTO.getMonitorName());
        statisticExportDTO.setOrgName(statisticDTO.getOrgName());
        statisticExportDTO.setAssignmentName(statisticDTO.getAssignmentName());
        statisticExportDTO.setWorkDays(statisticDTO.getWorkDays());
        statisticExportDTO.setWorkDurationStr(statisticDTO.getWorkDurationStr());
        statisticExportDTO.setActualWorkDays(statisticDTO.getActualWorkDays());
        statisticExportDTO.setActualWorkDurationStr(statisticDTO.getActualWorkDurationStr());
        statisticExportDTO.setAttendance(statisticDTO.getAttendance());
        statisticExportDTO.setTotalMile(statisticDTO.getTotalMile());
        statisticExportDTO.setWorkingMile(statisticDTO.getWorkingMile());
        statisticExportDTO.setActualWorkMile(statisticDTO.getActualWorkMile());
        statisticExportDTO.setMissedWorkDurationStr(statisticDTO.getMissedWorkDurationStr());
        statisticExportDTO.setLeaveWorkNumber(statisticDTO.getLeaveWorkNumber());
        statisticExportDTO.setLeaveWorkDurationStr(statisticDTO.getLeaveWorkDurationStr());
        return statisticExportDTO;
    }

    /**
     * Getters return the stored values as they are, with no defaults for null.
     */
    public String getMonitorName() {
        return monitorName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getAssignmentName() {
        return assignmentName;
    }

    public Integer getWorkDays() {
        return workDays;
    }

    public String getWorkDurationStr() {
        return workDurationStr;
    }

    public Integer getActualWorkDays() {
        return actualWorkDays;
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

    public String getMissedWorkDurationStr() {
        return missedWorkDurationStr;
    }

    public Integer getLeaveWorkNumber() {
        return leaveWorkNumber;
    }

    public String getLeaveWorkDurationStr() {
        return leaveWorkDurationStr;
    }

    /**
     * Setters assign without checks; the builder above is the only place in this document that
     * calls them.
     */
    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setAssignmentName(String assignmentName) {
        this.assignmentName = assignmentName;
    }

    public void setWorkDays(Integer workDays) {
        this.workDays = workDays;
    }

    public void setWorkDurationStr(String workDurationStr) {
        this.workDurationStr = workDurationStr;
    }

    public void setActualWorkDays(Integer actualWorkDays) {
        this.actualWorkDays = actualWorkDays;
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

    public void setMissedWorkDurationStr(String missedWorkDurationStr) {
        this.missedWorkDurationStr = missedWorkDurationStr;
    }

    public void setLeaveWorkNumber(Integer leaveWorkNumber) {
        this.leaveWorkNumber = leaveWorkNumber;
    }

    public void setLeaveWorkDurationStr(String leaveWorkDurationStr) {
        this.leaveWorkDurationStr = leaveWorkDurationStr;
    }
}
