/*
 * Date-range query for work totals over a set of forklifts; equality includes the inherited range
 * fields.
 */
package com.zw.forklift_1.dto.report.req;

import com.zw.common.domain.BaseDateQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆作业统计查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NewForkliftWorkReq extends BaseDateQueryBean {
    private Set<String> monitorIds;
}
