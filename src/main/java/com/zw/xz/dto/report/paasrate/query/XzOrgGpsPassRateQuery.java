/*
 * Query for the enterprise data pass-rate report, holding organisation ids beside the
 * BaseDateQueryBean fields, which equals and hashCode also compare.
 */
package com.zw.xz.dto.report.paasrate.query;

import com.zw.common.domain.BaseDateQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 企业数据合格率查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzOrgGpsPassRateQuery extends BaseDateQueryBean {
    private Set<String> orgIds;
}
