/*
 * Fetches fence-binding lists for a given day, one for schedules and one for tasks.
 */
package com.zw.talkback.repository;

import com.zw.talkback.domain.dispatch.FenceBindInfo;

import java.util.List;

/**
 * 获取考勤作为调度的围栏
 */
public interface DailyBindDao {

    List<FenceBindInfo> listSchedule(String day);

    List<FenceBindInfo> listTask(String day);

}
