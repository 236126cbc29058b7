/*
 * Builds one attendance detail row: a monitored object with its organization and group, one
 * working period given by start and end time, and that period's actual duration and mileage. The
 * static builderExportDTO copies these seven values from a TalkbackAttendanceDateDetailDTO into
 * the ExcelField-titled fields. Unlike the daily and summary rows, it carries no planned duration,
 * attendance rate or leave figures.
 */
package com.zw.talkback.dto.export;

import com.zw.platform.util.excel.annotation.ExcelField;
import com.zw.talkback.dto.paas.TalkbackAttendanceDateDetailDTO;

/**
 * 对讲机考勤 明细导出
 */
public class TalkbackAttendanceDetailExportDTO {

    @ExcelField(title = "监控对象")
    private String monitorName;

    @ExcelField(title = "所属组织")
    private String orgName;

    @ExcelField(title = "所属分组")
    private String assignmentName;

    /**
     * The start and end times are plain strings taken from the source, so their format is the
     * source's format. Nothing here checks that the end comes after the start.
     */
    @ExcelField(title = "开始工作时间")
    private String startWorkTime;

    @ExcelField(title = "结束工作时间")
    private String endWorkTime;

    @ExcelField(title = "实际工作总时长")
    private String actualWorkDurationStr;

    @ExcelField(title = "实际工作有效总里程(km)")
    private String actualWorkMile;

    /**
     * Copies the seven fields one to one with no transformation. A null argument throws
     * NullPointerException on the first getter call, and null fields in the source stay null in
     * the row.
     */
    public static TalkbackAttendanceDetailExportDTO builderExportDTO(TalkbackAttendanceDateDetailDTO talkbackAttendanceDetailDTO) {
        TalkbackAttendanceDetailExportDTO detailExportDTO = new TalkbackAttendanceDetailExportDTO();
        detailExportDTO.setMonitorName(talkbackAttendanceDetailDTO.getMonitorName());
        detailExportDTO.setOrgName(talkbackAttendanceDetailDTO.getOrgName());
        detailExportDTO.setAssignmentName(talkbackAttendanceDetailDTO.getAssignmentName());
        detailExportDTO.setStartWorkTime(talkbackAttendanceDetailDTO.getStartWorkTime());
        detailExportDTO.setEndWorkTime(talkbackAttendanceDetailDTO.getEndWorkTime());
        detailExportDTO.setActualWorkDurationStr(talkbackAttendanceDetailDTO.getActualWorkDurationStr());
        detailExportDTO.setActualWorkMile(talkbackAttendanceDetailDTO.getActualWorkMile());
        return detailExportDTO;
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

    public String getActualWorkDurationStr() {
        return actualWorkDurationStr;
    }

    public String getActualWorkMile() {
        return actualWorkMile;
    }

    /**
     * Setters store their argument unchanged, with no validation.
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

    public void setStartWorkTime(String startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    public void setEndWorkTime(String endWorkTime) {
        this.endWorkTime = endWorkTime;
    }

    public void setActualWorkDurationStr(String actualWorkDurationStr) {
        this.actualWorkDurationStr = actualWorkDurationStr;
    }

    public void setActualWorkMile(String actualWorkMile) {
        this.actualWorkMile = actualWorkMile;
    }
}
