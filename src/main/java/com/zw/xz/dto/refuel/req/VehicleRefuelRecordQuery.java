/*
 * Filters refuelling records by vehicles and a yyyy-MM-dd day range. It also carries LocalDateTime
 * bounds that are filled from those strings.
 */
package com.zw.xz.dto.refuel.req;

import com.zw.common.domain.BaseQueryBean;

import java.time.LocalDateTime;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆加油记录查询：加油日期范围 yyyy-MM-dd
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VehicleRefuelRecordQuery extends BaseQueryBean {
    private Set<String> vehicleIds;

    private String startDate;

    private String endDate;

    /**
     * 由 startDate、endDate 得出
     */
    private LocalDateTime queryStartTime;

    /**
     * Together with queryStartTime, holds the parsed form of the day strings.
     */
    private LocalDateTime queryEndTime;
}
