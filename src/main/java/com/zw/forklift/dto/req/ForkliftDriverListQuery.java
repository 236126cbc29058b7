/*
 * Filters for the driver list: an organization name term and separate fuzzy name and
 * identity-number terms.
 */
package com.zw.forklift.dto.req;

import com.zw.common.domain.BaseQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 驾驶员列表查询：simpleQueryParam 模糊匹配姓名或身份证号(移动端)
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ForkliftDriverListQuery extends BaseQueryBean {
    private String fuzzyOrgName;

    private String fuzzyName;

    private String fuzzyIdentity;
}
