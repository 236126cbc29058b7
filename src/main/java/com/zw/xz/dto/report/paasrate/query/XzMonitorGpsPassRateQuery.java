/*
 * Query for the vehicle data pass-rate report; Lombok generates the accessors, and equals and
 * hashCode also compare the fields inherited from BaseDateQueryBean.
 */
package com.zw.xz.dto.report.paasrate.query;

import com.zw.common.domain.BaseDateQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆数据合格率查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzMonitorGpsPassRateQuery extends BaseDateQueryBean {
    /**
     * A Set, so an id given twice is held only once.
     */
    private Set<String> monitorIds;

    /**
     * 与阈值的比较方式
     */
    private Integer matchModel;

    /**
     * 合格率阈值(%)
     */
    private Double thresholdValue;
}
