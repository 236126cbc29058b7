/*
 * Selects one vehicle's failure episodes within the inherited date range.
 */
package com.zw.xz.dto.report.devicefailure.query;

import com.zw.common.domain.BaseDateQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 终端故障明细查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzDeviceFailureDetailQuery extends BaseDateQueryBean {
    private String monitorId;
}
