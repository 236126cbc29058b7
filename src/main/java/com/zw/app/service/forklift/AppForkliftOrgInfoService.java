package com.zw.app.service.forklift;

import com.zw.app.domain.forklift.AppForkliftOrgInfo;
import com.zw.app.entity.forklift.AppForkliftOrgInfoQuery;

/**
 * Organization-level forklift statistics for the app, built from the given query.
 */
public interface AppForkliftOrgInfoService {

    /**
     *
     * @Description 统计叉车信息
     * @param query  请求参数
     * @return       统计信息
     */
    AppForkliftOrgInfo getOrgStatisticInfo(AppForkliftOrgInfoQuery query);
}
