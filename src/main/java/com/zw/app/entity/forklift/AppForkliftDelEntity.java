/*
 * Request to delete one forklift's record, carrying monitorId as the single String argument and a
 * fixed failure message.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

import javax.validation.constraints.NotNull;

/**
 * APP接口请求参数Entity-叉车管理-删除叉车资料
 */
public class AppForkliftDelEntity extends BaseEntity {

    /**
     * 待删除叉车id
     */
    @NotNull(message = "车辆id不能为空")
    private String monitorId;

    @Override
    public Object[] getArgs() {
        // A null id still produces a one-element array; the class array keeps String.class for it
        // regardless.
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
        return "删除叉车失败";
    }

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }
}
