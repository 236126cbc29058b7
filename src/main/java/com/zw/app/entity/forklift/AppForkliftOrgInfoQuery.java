/*
 * Statistics query holding only an optional org id, plus the failure message used when the service
 * call fails.
 */
package com.zw.app.entity.forklift;

import com.zw.app.entity.BaseEntity;

import lombok.Data;

/**
 * APP接口请求参数-企业叉车及驾驶员统计
 */
@Data
public class AppForkliftOrgInfoQuery extends BaseEntity {

    /**
     * 企业id，为空时为当前用户所属企业
     */
    private String orgId;

    @Override
    public String getExceptionInfo() {
        return "获取企业统计信息出错";
    }
}
