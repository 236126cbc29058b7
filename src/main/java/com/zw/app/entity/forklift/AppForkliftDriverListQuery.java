/*
 * Paged driver list query with an optional org id; its paging fields are unconstrained Integers
 * and stay null when absent.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

import lombok.Data;

/**
 * APP接口请求参数-叉车驾驶员资料-列表
 */
@Data
public class AppForkliftDriverListQuery extends BaseEntity {

    /**
     * 所属企业id，为空时为当前用户所属企业
     */
    private String orgId;

    private Integer page;

    private Integer pageSize;

    @Override
    public String getExceptionInfo() {
        return "获取叉车驾驶员列表出错";
    }
}
