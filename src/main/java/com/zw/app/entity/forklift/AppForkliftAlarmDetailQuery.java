/*
 * Wraps one forklift alarm id as a request, exposing it as a single String argument with a
 * matching class array and a fixed error message.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

/**
 * APP接口请求参数-叉车告警-报警详情
 */
public class AppForkliftAlarmDetailQuery extends BaseEntity {

    private String forkliftAlarmId;

    @Override
    public Object[] getArgs() {
        // Length 1, paired by index with getArgClasses; a null id still yields a one-element array
        // holding null.
        Object[] args = new Object[1];

        args[0] = forkliftAlarmId;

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
        return "获取叉车报警详情出错";
    }

    public String getForkliftAlarmId() {
        return forkliftAlarmId;
    }

    public void setForkliftAlarmId(String forkliftAlarmId) {
        this.forkliftAlarmId = forkliftAlarmId;
    }
}
