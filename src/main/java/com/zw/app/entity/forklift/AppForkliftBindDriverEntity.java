/*
 * Binds a set of driver ids to one forklift; the whole object is passed as the single argument,
 * typed by getArgClasses as this class, so the receiver reads both fields from it.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * APP接口Entity-叉车管理-绑定驾驶
 */
public class AppForkliftBindDriverEntity extends BaseEntity {

    @NotNull(message = "叉车id不能为空")
    private String monitorId;

    @NotEmpty(message = "绑定驾驶员id不能为空")
    private Set<String> driverIds;

    @Override
    public Object[] getArgs() {
        // Building a list and then calling toArray still yields an Object array of length one,
        // matching the one-element class array.
        List<Object> args = new ArrayList<>();

        args.add(this);

        return args.toArray();
    }

    @Override
    public Class<?>[] getArgClasses() {
        Class<?>[] argClass = new Class[1];

        argClass[0] = AppForkliftBindDriverEntity.class;

        return argClass;
    }

    @Override
    public String getExceptionInfo() {
        return "绑定驾驶员失败";
    }

    public String getMonitorId() {
        return monitorId;
    }

    public Set<String> getDriverIds() {
        return driverIds;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setDriverIds(Set<String> driverIds) {
        this.driverIds = driverIds;
    }
}
