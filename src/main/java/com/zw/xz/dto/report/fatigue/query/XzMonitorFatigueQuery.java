/*
 * Selects the vehicles for the fatigue statistic by ids within the inherited dates.
 */
package com.zw.xz.dto.report.fatigue.query;

import com.zw.common.domain.BaseDateQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 疲劳驾驶报警统计查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzMonitorFatigueQuery extends BaseDateQueryBean {
    private Set<String> monitorIds;
}
