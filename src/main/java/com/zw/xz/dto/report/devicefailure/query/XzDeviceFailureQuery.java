/*
 * Selects the vehicles for the failure statistic by ids within the inherited dates.
 */
package com.zw.xz.dto.report.devicefailure.query;

import com.zw.common.domain.BaseDateQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 终端故障统计查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzDeviceFailureQuery extends BaseDateQueryBean {
    private Set<String> monitorIds;
}
