/*
 * Query for speeding alarm statistics over a set of vehicles, carrying a duration threshold and a
 * mode that says how each vehicle's value is compared with it.
 */
package com.zw.xz.dto.report.speed.query;

import com.zw.common.domain.BaseDateQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 超速报警统计查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzMonitorSpeedQuery extends BaseDateQueryBean {
    /**
     * A Set, so a repeated id is held only once.
     */
    private Set<String> monitorIds;

    /**
     * 与阈值的比较方式
     */
    private Integer matchModel;

    /**
     * 超速时长阈值
     */
    private Double thresholdValue;
}
