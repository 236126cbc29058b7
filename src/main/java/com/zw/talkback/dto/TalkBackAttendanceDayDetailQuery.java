/*
 * Holds the query for one monitor's attendance detail on a single day, on top of the shared base
 * query fields.
 */
package com.zw.talkback.dto;

import com.zw.common.domain.NewBaseQueryBean;

import java.time.LocalDate;

import org.springframework.format.annotation.DateTimeFormat;

public class TalkBackAttendanceDayDetailQuery extends NewBaseQueryBean {

    private String monitorId;

    /**
     * Request values in any format other than yyyy-MM-dd fail to bind to this LocalDate.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate date;

    public String getMonitorId() {
        return monitorId;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }
}
