/*
 * Builds the app's daily forklift work chart. getForkliftDailyWork fetches per-day statistics for
 * a monitor and date range from vehicleWorkReportService. buildAppResult turns them into two
 * parallel arrays of day labels and hours worked. A failed fetch is logged and treated as no data,
 * so the endpoint answers with empty arrays instead of an error.
 */
package com.zw.app.service.forklift.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.app.annotation.AppMethodVersion;
import com.zw.app.controller.AppVersionConstant;
import com.zw.app.entity.forklift.AppForkliftDailyWorkQuery;
import com.zw.app.service.forklift.AppForkliftWorkReportService;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.OperationUtil;
import com.zw.forklift_1.dto.paas.PaasForkliftDailyWorkDTO;
import com.zw.forklift_1.service.NewForkliftVehicleWorkReportService;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppForkliftWorkReportServiceImpl implements AppForkliftWorkReportService {
    private static final Logger log = LoggerFactory.getLogger(AppForkliftWorkReportServiceImpl.class);

    @Autowired
    private NewForkliftVehicleWorkReportService vehicleWorkReportService;

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/work/report/daily")
    public JSONObject getForkliftDailyWork(AppForkliftDailyWorkQuery dailyWorkQuery) {
        List<PaasForkliftDailyWorkDTO> workStatisticDaily;
        // Any exception, not only checked ones, falls back to an empty list, and buildAppResult
        // then returns empty date and dailyWork arrays.
        try {
            workStatisticDaily = vehicleWorkReportService.getWorkStatisticDaily(dailyWorkQuery.getMonitorId(),
                    dailyWorkQuery.getStartDate(), dailyWorkQuery.getEndDate());
        } catch (Exception e) {
            log.error("查询叉车每日工作统计异常", e);
            workStatisticDaily = new ArrayList<>();
        }
        return buildAppResult(workStatisticDaily, dailyWorkQuery);
    }

    private JSONObject buildAppResult(List<PaasForkliftDailyWorkDTO> workStatisticDaily,
                                      AppForkliftDailyWorkQuery dailyWorkQuery) {
        JSONArray dates = new JSONArray();
        JSONArray dailyWorkDuration = new JSONArray();
        // The start date is read only when data exists, so an empty result never touches it.
        if (CollectionUtils.isNotEmpty(workStatisticDaily)) {
            // Midnight of the start date in DateUtil.DEFAULT_ZONE, as epoch seconds, is the
            // reference that getTwoTimeDifference compares with each entry's day.
            Long queryStartDateTime = dailyWorkQuery.getStartDate().atTime(LocalTime.MIN).toEpochSecond(DateUtil.DEFAULT_ZONE);
            // Both arrays get one element per entry in the service's order, so index i of date and
            // dailyWork describe the same day. A null workDurationVal counts as 0; e.g. 5400
            // seconds divided by 3600.0 gives 1.5 hours, added as a string.
            workStatisticDaily.forEach(entity -> {
                dates.add(DateUtil.getTwoTimeDifference(queryStartDateTime, entity.getDay()));
                // 工作时长由秒换算为小时
                dailyWorkDuration.add(OperationUtil.doubleConvertToString(
                        OperationUtil.doubleDivision(Optional.ofNullable(entity.getWorkDurationVal()).orElse(0L), 3600.0,
                                false, 2)));
            });
        }
        // Both keys, date and dailyWork, are present even when their arrays are empty.
        JSONObject msg = new JSONObject();
        msg.put("date", dates);
        msg.put("dailyWork", dailyWorkDuration);
        return msg;
    }
}
