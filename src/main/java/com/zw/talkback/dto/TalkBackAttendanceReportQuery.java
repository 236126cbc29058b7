/*
 * Query for attendance statistics over a set of monitor ids; equality also compares the inherited
 * base query fields.
 */
package com.zw.talkback.dto;

import com.zw.common.domain.NewBaseQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 对讲出勤率报表统计查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TalkBackAttendanceReportQuery extends NewBaseQueryBean {
    private Set<String> monitorIds;
}
