/*
 * Collects filters for a paged forklift alarm search: monitor ids, a date range, alarm types, a
 * free-text term, a handling status and paging. Rather than unpacking fields, getArgs hands over
 * the whole object, and getArgClasses names this class at the same index, so the receiver reads
 * the filters through the getters. The @NotNull constraints take effect only when a bean validator
 * runs on the object.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

import java.time.LocalDate;
import java.util.Set;

import javax.validation.constraints.NotNull;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 叉车报警请求参数
 */
public class AppForkliftAlarmQuery extends BaseEntity {

    /**
     * 所选监控对象
     */
    private Set<String> monitorIds;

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

    /**
     * 报警类型
     */
    @NotNull(message = "报警类型不能为空")
    private Set<Integer> alarmType;

    /**
     * 查询条件
     */
    private String simpleQueryParam;

    /**
     * 处理状态
     */
    private Integer handleStatus;

    /**
     * Both paging fields are boxed and have no default here, so either may be null when the client
     * omits it.
     */
    private Integer page;

    private Integer pageSize;

    @Override
    public Object[] getArgs() {
        Object[] args = new Object[1];

        // Passing this instead of separate values keeps the argument count at one however many
        // filters are added.
        args[0] = this;

        return args;
    }

    @Override
    public Class<?>[] getArgClasses() {
        Class<?>[] argClass = new Class[1];

        argClass[0] = AppForkliftAlarmQuery.class;

        return argClass;
    }

    @Override
    public String getExceptionInfo() {
        return "叉车报警查询出错";
    }

    public Set<String> getMonitorIds() {
        return monitorIds;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public Set<Integer> getAlarmType() {
        return alarmType;
    }

    public String getSimpleQueryParam() {
        return simpleQueryParam;
    }

    public Integer getHandleStatus() {
        return handleStatus;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setMonitorIds(Set<String> monitorIds) {
        this.monitorIds = monitorIds;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(LocalDate endDate) {
        this.endDate = endDate;
    }

    public void setAlarmType(Set<Integer> alarmType) {
        this.alarmType = alarmType;
    }

    public void setSimpleQueryParam(String simpleQueryParam) {
        this.simpleQueryParam = simpleQueryParam;
    }

    public void setHandleStatus(Integer handleStatus) {
        this.handleStatus = handleStatus;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
