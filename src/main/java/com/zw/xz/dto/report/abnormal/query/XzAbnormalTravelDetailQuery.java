/*
 * Selects one vehicle's movement episodes within the inherited date range.
 */
package com.zw.xz.dto.report.abnormal.query;

import com.zw.common.domain.BaseDateQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 凌晨2-5点异动明细查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzAbnormalTravelDetailQuery extends BaseDateQueryBean {
    private String monitorId;
}
