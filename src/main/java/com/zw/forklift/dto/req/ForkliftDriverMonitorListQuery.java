/*
 * Pages through the vehicles bound to one driver, identified by driverId.
 */
package com.zw.forklift.dto.req;

import com.zw.common.domain.BaseQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 驾驶员绑定的车辆列表查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ForkliftDriverMonitorListQuery extends BaseQueryBean {
    private Long driverId;
}
