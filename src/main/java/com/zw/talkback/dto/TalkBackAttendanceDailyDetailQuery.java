/*
 * Query for one monitored object's daily attendance rows, adding the monitor id to the inherited
 * base query fields.
 */
package com.zw.talkback.dto;

import com.zw.common.domain.NewBaseQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 对讲出勤率报表：监控对象每日出勤查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TalkBackAttendanceDailyDetailQuery extends NewBaseQueryBean {
    private String monitorId;
}
