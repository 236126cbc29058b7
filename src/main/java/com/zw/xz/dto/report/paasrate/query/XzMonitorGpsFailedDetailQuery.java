/*
 * Selects one vehicle's failed GPS records within the inherited date range.
 */
package com.zw.xz.dto.report.paasrate.query;

import com.zw.common.domain.BaseDateQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆不合格数据明细查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzMonitorGpsFailedDetailQuery extends BaseDateQueryBean {
    private String monitorId;
}
