/*
 * Selects one organisation's offline vehicles within the inherited date range.
 */
package com.zw.xz.dto.report.online.query;

import com.zw.common.domain.BaseDateQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企业离线车辆明细查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzOrgMonitorOfflineDetailQuery extends BaseDateQueryBean {
    private String orgId;
}
