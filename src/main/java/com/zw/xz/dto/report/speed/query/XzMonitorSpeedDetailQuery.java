/*
 * Query for one vehicle's speeding alarm details: a single monitorId beside the inherited
 * BaseDateQueryBean fields.
 */
package com.zw.xz.dto.report.speed.query;

import com.zw.common.domain.BaseDateQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 超速报警明细查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzMonitorSpeedDetailQuery extends BaseDateQueryBean {
    private String monitorId;
}
