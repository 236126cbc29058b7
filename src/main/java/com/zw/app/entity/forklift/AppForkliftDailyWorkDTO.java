/*
 * Holds one calendar entry of forklift work: an Integer day and its work duration as text; both
 * may be null until set.
 */
package com.zw.app.entity.forklift;

/**
 * 叉车工作日历工时
 */
public class AppForkliftDailyWorkDTO {

    /**
     * 日期
     */
    private Integer day;

    /**
     * 工作时长
     */
    private String workDuration;

    public Integer getDay() {
        return day;
    }

    public String getWorkDuration() {
        return workDuration;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setWorkDuration(String workDuration) {
        this.workDuration = workDuration;
    }
}
