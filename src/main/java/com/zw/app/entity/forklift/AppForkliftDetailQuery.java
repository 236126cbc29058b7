/*
 * Request for one forklift's details, passing monitorId as the only argument, typed String.class
 * at the same index.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

import javax.validation.constraints.NotNull;

/**
 * APP接口请求参数-叉车详情
 */
public class AppForkliftDetailQuery extends BaseEntity {

    /**
     * 叉车id
     */
    @NotNull(message = "叉车id不能为空")
    private String monitorId;

    @Override
    public Object[] getArgs() {
        Object[] args = new Object[1];

        args[0] = monitorId;

        return args;
    }

    @Override
    public Class<?>[] getArgClasses() {
        Class<?>[] argClass = new Class[1];

        argClass[0] = String.class;

        return argClass;
    }

    @Override
    public String getExceptionInfo() {
        return "获取叉车详情出错";
    }

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }
}
