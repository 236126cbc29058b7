/*
 * Paged query that keeps BaseQueryBean's fields and adds the driver whose bound forklifts are
 * listed. Equality includes the inherited fields.
 */
package com.zw.forklift_1.dto.bind.req;

import com.zw.common.domain.BaseQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 驾驶员绑定的叉车列表查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ForkliftDriverBindQuery extends BaseQueryBean {
    private String driverId;
}
