/*
 * Produces a forklift daily work report, as JSON, from a query object.
 */
package com.zw.app.service.forklift;

import com.alibaba.fastjson.JSONObject;
import com.zw.app.entity.forklift.AppForkliftDailyWorkQuery;

public interface AppForkliftWorkReportService {
    /***
     * 日报
     */
    JSONObject getForkliftDailyWork(AppForkliftDailyWorkQuery forkliftDailyWorkQuery);
}
