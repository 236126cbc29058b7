/*
 * Request naming one forklift for a send-all or revoke-all driver operation, passing monitorId as
 * the only String argument with String.class at the same index.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

import javax.validation.constraints.NotNull;

/**
 * @desc APP接口请求参数-叉车管理-叉车驾驶员-下发全部
 **/
public class AppForkliftAllMsgEntity extends BaseEntity {

    /**
     * 待下发叉车id
     */
    @NotNull(message = "车辆id不能为空")
    private String monitorId;

    @Override
    public Object[] getArgs() {
        // @NotNull rejects a null id only when a validator runs; an empty string passes and
        // reaches args[0] unchanged.
        Object[] args = new Object[1];

        args[0] = monitorId;

        return args;
    }

    @Override
    public Class<?>[] getArgClasses() {
        Class<?>[] argClass=new Class[1];
        argClass[0] = String.class;

        return argClass;
    }

    @Override
    public String getExceptionInfo() {
        return "叉车驾驶员-下发全部/解除全部失败";
    }

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }
}
