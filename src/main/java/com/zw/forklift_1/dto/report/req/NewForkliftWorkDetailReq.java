/*
 * Date-range query for one forklift's work sessions; equality includes the inherited range fields.
 */
package com.zw.forklift_1.dto.report.req;

import com.zw.common.domain.BaseDateQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆作业明细查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NewForkliftWorkDetailReq extends BaseDateQueryBean {
    private String monitorId;
}
