/*
 * Request to delete one forklift driver by id, passed as the only String argument.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

/**
 * APP接口请求参数-叉车驾驶员资料-删除
 */
public class AppForkliftDriverDelEntity extends BaseEntity {

    private String driverId;

    @Override
    public Object[] getArgs() {
        Object[] args = new Object[1];

        args[0] = driverId;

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
        return "删除叉车驾驶员失败";
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
}
