/*
 * Request listing drivers under an organization that may be linked to one forklift, optionally
 * narrowed by a search term. The whole object is the single argument, with getArgClasses naming
 * this class, so both the id and the optional term reach the receiver through its getters.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * APP接口请求参数-叉车管理-可关联机构下驾驶员列表
 */
public class AppForkliftRelatedOrgDriverQuery extends BaseEntity {

    /**
     * 叉车id
     */
    @NotNull(message = "叉车id不能为空")
    private String monitorId;

    /**
     * 简单查询条件
     */
    private String simpleQueryParam;

    @Override
    public Object[] getArgs() {
        List<Object> args = new ArrayList<>();

        args.add(this);

        return args.toArray();
    }

    @Override
    public Class<?>[] getArgClasses() {
        Class<?>[] argClass = new Class[1];

        argClass[0] = AppForkliftRelatedOrgDriverQuery.class;

        return argClass;
    }

    @Override
    public String getExceptionInfo() {
        return "获取叉车可关联组织下驾驶员列表失败";
    }

    public String getMonitorId() {
        return monitorId;
    }

    /**
     * simpleQueryParam has no constraint and may be null or empty when the client sends no term.
     */
    public String getSimpleQueryParam() {
        return simpleQueryParam;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public void setSimpleQueryParam(String simpleQueryParam) {
        this.simpleQueryParam = simpleQueryParam;
    }
}
