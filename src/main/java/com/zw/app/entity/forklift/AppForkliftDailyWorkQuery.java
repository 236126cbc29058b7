/*
 * Request for one forklift's daily work hours between a start and an end date; the whole object is
 * passed as the single argument, with getArgClasses naming this class at the same index.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

import java.time.LocalDate;

import javax.validation.constraints.NotNull;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 叉车工作日历请求参数
 */
public class AppForkliftDailyWorkQuery extends BaseEntity {

    /**
     * 车辆id
     */
    @NotNull(message = "车辆id不能为空")
    private String monitorId;

    /**
     * 查询开始时间
     */
    @NotNull(message = "查询开始时间不能为空")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate startDate;

    /**
     * 查询结束时间
     */
    @NotNull(message = "查询结束时间不能为空")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate endDate;

    @Override
    public Object[] getArgs() {
        Object[] args = new Object[1];

        args[0] = this;

        return args;
    }

    @Override
    public Class<?>[] getArgClasses() {
        Class<?>[] argClass = new Class[1];

        argClass[0] = AppForkliftDailyWorkQuery.class;

        return argClass;
    }

    @Override
    public String getExceptionInfo() {
        return "获取叉车轨迹回放工时日历出错";
    }

    public String getMonitorId() {
        return monitorId;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(LocalDate endDate) {
        this.endDate = endDate;
    }
}
