/*
 * No field here carries a constraint, so each may arrive null, and the paging fields are Long,
 * unlike the Integer fields of the driver list query.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

import lombok.Data;

/**
 * APP接口请求参数-叉车管理-叉车列表
 */
@Data
public class AppForkliftListQuery extends BaseEntity {

    /**
     * 所属企业id
     */
    private String orgId;

    /**
     * 车牌号模糊查询
     */
    private String simpleQueryParam;

    private Long page;

    private Long pageSize;

    @Override
    public String getExceptionInfo() {
        return "获取叉车列表出错";
    }
}
