/*
 * Query for one vehicle's discontinuous-track spans: one monitorId beside the inherited
 * BaseDateQueryBean fields.
 */
package com.zw.xz.dto.report.trackcomplete.query;

import com.zw.common.domain.BaseDateQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆轨迹不连续明细查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzTrackCompleteDetailQuery extends BaseDateQueryBean {
    private String monitorId;
}
