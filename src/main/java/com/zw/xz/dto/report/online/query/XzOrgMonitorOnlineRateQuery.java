/*
 * Selects organisations by id for the online-rate statistic within the inherited dates.
 */
package com.zw.xz.dto.report.online.query;

import com.zw.common.domain.BaseDateQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企业车辆上线率统计查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzOrgMonitorOnlineRateQuery extends BaseDateQueryBean {
    private Set<String> orgIds;
}
