/*
 * Request listing the drivers that may be linked to one forklift, passing monitorId as the only
 * String argument with a fixed failure message.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

import javax.validation.constraints.NotNull;

/**
 * APP接口请求参数-叉车管理-可关联驾驶员列表
 */
public class AppForkliftRelatedDriverQuery extends BaseEntity {

    /**
     * 叉车id
     */
    @NotNull(message = "叉车id不能为空")
    private String monitorId;

    @Override
    public Object[] getArgs() {
        // One element, matching the one-element class array; a null id is still placed in slot
        // zero.
        Object[] objects = new Object[1];

        objects[0] = monitorId;

        return objects;
    }

    @Override
    public Class<?>[] getArgClasses() {
        Class<?>[] argClass = new Class[1];

        argClass[0] = String.class;

        return argClass;
    }

    @Override
    public String getExceptionInfo() {
        return "获取叉车可关联驾驶员列表失败";
    }

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }
}
