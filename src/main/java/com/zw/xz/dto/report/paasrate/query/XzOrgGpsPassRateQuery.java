package com.zw.xz.dto.report.paasrate.query;

import com.zw.common.domain.BaseDateQueryBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Set;

/**
 * 企业数据合格率查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzOrgGpsPassRateQuery extends BaseDateQueryBean {
    private Set<String> orgIds;
}
