/*
 * Query for a forklift's bound drivers; a missing monitorId is recorded as a validation error,
 * while page and pageSize are unchecked.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * APP接口请求参数-叉车管理-已绑定驾驶员列表
 */
@Data
public class AppForkliftBindQuery extends BaseEntity {

    @NotNull(message = "叉车id不能为空")
    private String monitorId;

    private Long page;

    private Long pageSize;

    @Override
    public String getExceptionInfo() {
        return "获取叉车已绑定驾驶员列表出错";
    }
}
