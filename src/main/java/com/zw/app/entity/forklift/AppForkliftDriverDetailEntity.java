/*
 * Request for one driver's details, passing driverId as the single argument declared as
 * String.class at the same index.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

import javax.validation.constraints.NotNull;

/**
 * APP接口请求参数-叉车驾驶员资料-详情
 */
public class AppForkliftDriverDetailEntity extends BaseEntity {

    @NotNull(message = "驾驶员id不能为空")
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
        return "获取驾驶员详情出错";
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
}
