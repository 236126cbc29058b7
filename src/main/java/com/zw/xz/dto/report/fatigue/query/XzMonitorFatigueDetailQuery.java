/*
 * Selects one vehicle's fatigue alarms within the inherited date range.
 */
package com.zw.xz.dto.report.fatigue.query;

import com.zw.common.domain.BaseDateQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 疲劳驾驶报警明细查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzMonitorFatigueDetailQuery extends BaseDateQueryBean {
    private String monitorId;
}
