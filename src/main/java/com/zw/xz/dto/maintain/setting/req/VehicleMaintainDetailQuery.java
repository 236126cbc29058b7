package com.zw.xz.dto.maintain.setting.req;

import com.zw.common.domain.BaseQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 一条车辆维保记录的明细查询：simpleQueryParam 按维保项模糊查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VehicleMaintainDetailQuery extends BaseQueryBean {
    /**
     * 维保记录id
     */
    private String id;
}
