package com.zw.forklift_1.dto.report.req;

import com.zw.common.domain.BaseDateQueryBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Set;

/**
 * 车辆作业统计查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NewForkliftWorkReq extends BaseDateQueryBean {
    private Set<String> monitorIds;
}
