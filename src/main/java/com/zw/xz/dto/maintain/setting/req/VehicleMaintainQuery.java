/*
 * Filters maintenance records by a set of vehicle ids and a date range, on top of the base paging
 * fields.
 */
package com.zw.xz.dto.maintain.setting.req;

import com.zw.common.domain.BaseQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆维保记录查询：维保日期范围 yyyy-MM-dd
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VehicleMaintainQuery extends BaseQueryBean {
    private Set<String> vehicleIds;

    /**
     * The bounds are plain yyyy-MM-dd strings and are not parsed in this class.
     */
    private String startTime;

    private String endTime;
}
