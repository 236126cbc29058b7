/*
 * Query for per-enterprise track completeness over the given organisations.
 */
package com.zw.xz.dto.report.trackcomplete.query;

import com.zw.common.domain.BaseDateQueryBean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企业轨迹完整率查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzTrackCompleteOrgQuery extends BaseDateQueryBean {
    /**
     * A List, unlike the Set fields of the other queries, so duplicates and their order are kept
     * as sent.
     */
    private List<String> orgIds;
}
