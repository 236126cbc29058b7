/*
 * Request for a forklift alarm's attachments, passing alarmId as the sole String argument.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

/**
 * APP接口请求参数-叉车告警-告警附件
 */
public class AppForkliftAlarmMediaQuery extends BaseEntity {

    private String alarmId;

    @Override
    public Object[] getArgs() {
        Object[] args = new Object[1];

        args[0] = alarmId;

        return args;
    }

    @Override
    public Class<?>[] getArgClasses() {
        // Declares String.class explicitly, so the argument type stays known even when alarmId is
        // null and args[0] holds null.
        Class<?>[] argClass = new Class[1];

        argClass[0] = String.class;

        return argClass;
    }

    @Override
    public String getExceptionInfo() {
        return "获取叉车报警附件出错";
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }
}
