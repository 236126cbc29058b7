/*
 * Query for per-vehicle track completeness over a set of vehicles, carrying a target rate in
 * percent and the mode for comparing against it.
 */
package com.zw.xz.dto.report.trackcomplete.query;

import com.zw.common.domain.BaseDateQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆轨迹完整率查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzTrackCompleteMonitorQuery extends BaseDateQueryBean {
    /**
     * A Set, so a repeated id is held only once.
     */
    private Set<String> monitorIds;

    /**
     * 与目标完整率的比较方式
     */
    private Integer matchModel;

    /**
     * 目标完整率(%)
     */
    private Double targetRate;
}
