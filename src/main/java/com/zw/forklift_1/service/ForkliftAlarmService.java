/*
 * Declares the forklift alarm operations: a paged alarm list, one alarm's detail, the media linked
 * to an alarm, and an export. The list and detail calls declare checked Exception, which callers
 * must handle.
 */
package com.zw.forklift_1.service;

import com.github.pagehelper.Page;
import com.zw.common.domain.JsonResultBean;
import com.zw.forklift_1.dto.alarm.ForkliftAlarmQuery;
import com.zw.forklift_1.dto.paas.ForkliftAlarmDTO;
import com.zw.forklift_1.dto.paas.ForkliftAlarmDetailDTO;
import com.zw.forklift_1.dto.paas.ForkliftAlarmMediaDTO;

import java.util.List;

/**
 * <p>
 * 叉车报警服务
 * </p>
 */
public interface ForkliftAlarmService {

    /**
     * 分页获取报警列表
     *
     * @param alarmQuery 查询参数
     * @return
     */
    Page<ForkliftAlarmDTO> listAlarmInfo(ForkliftAlarmQuery alarmQuery) throws Exception;

    /**
     * 获取报警详情
     *
     * @param id 报警id
     * @return
     */
    ForkliftAlarmDetailDTO getAlarmDetail(String id) throws Exception;

    /**
     * 获取报警对应的多媒体
     * @param alarmId
     * @return
     */
    List<ForkliftAlarmMediaDTO> getAlarmMedia(String alarmId);

    /**
     * Takes the same query object as listAlarmInfo but reports its outcome as a JsonResultBean
     * instead of a Page, and declares no checked exception.
     */
    JsonResultBean exportAlarmList(ForkliftAlarmQuery alarmQuery);
}
