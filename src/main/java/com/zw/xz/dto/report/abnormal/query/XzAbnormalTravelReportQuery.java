/*
 * Selects the vehicles for the movement statistic through a set of ids and the inherited dates.
 */
package com.zw.xz.dto.report.abnormal.query;

import com.zw.common.domain.BaseDateQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 凌晨2-5点异动统计查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzAbnormalTravelReportQuery extends BaseDateQueryBean {
    private Set<String> monitorIds;
}
