package com.zw.app.service.forklift;

import com.zw.app.domain.common.AppPageResult;
import com.zw.app.domain.forklift.AppForkliftAlarmDetail;
import com.zw.app.domain.forklift.AppForkliftAlarmMedia;
import com.zw.app.entity.forklift.AppForkliftAlarmQuery;

import java.util.List;

/**
 * Forklift alarm queries for the app: a paged list, the detail of one alarm, and the media of one
 * alarm, each keyed by alarm id.
 */
public interface AppForkliftAlarmService {

    /**
     *
     * @Description 叉车报警列表
     * @param alarmQuery  请求参数
     */
    AppPageResult listForkliftAlarm(AppForkliftAlarmQuery alarmQuery);

    /**
     *
     * @Description 查询叉车报警详情
     * @param forkliftAlarmId 叉车报警id
     */
    AppForkliftAlarmDetail getForkliftAlarmDetail(String forkliftAlarmId);

    /**
     *
     * @Description 查询叉车报警多媒体
     * @param alarmId 叉车报警id
     */
    List<AppForkliftAlarmMedia> getForkliftAlarmMedia(String alarmId);

}
