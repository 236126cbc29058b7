/*
 * Paged query that keeps BaseQueryBean's fields and adds the forklift whose bound drivers are
 * listed. Equality includes the inherited fields.
 */
package com.zw.forklift_1.dto.bind.req;

import com.zw.common.domain.BaseQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 叉车绑定的驾驶员列表查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ForkliftDriverRelatedQuery extends BaseQueryBean {
    private String monitorId;
}
