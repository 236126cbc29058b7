/*
 * Request identifying one forklift-driver binding by bindId, passed as the sole String argument;
 * the fixed error message covers several send operations that share this request.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

import javax.validation.constraints.NotNull;

/**
 * APP接口请求参数Entity-叉车管理-叉车驾驶员
 */
public class AppForkliftRelatedEntity extends BaseEntity {

    /**
     * 叉车和驾驶员绑定id
     */
    @NotNull(message = "叉车和驾驶员绑定id不能为空")
    private String bindId;

    @Override
    public Object[] getArgs() {
        // @NotNull keeps null out only under bean validation; otherwise args[0] may hold null.
        Object[] args = new Object[1];

        args[0] = bindId;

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
        return "叉车驾驶员-录入下发/解绑下发/照片下发/失败";
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }
}
