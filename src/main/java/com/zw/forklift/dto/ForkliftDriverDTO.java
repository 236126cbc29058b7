package com.zw.forklift.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 驾驶员列表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ForkliftDriverDTO extends ForkliftMobileDriverDTO {
    /**
     * 指纹编号
     */
    private Integer fpId;

    /**
     * 是否有指纹数据：1 有，0 无
     */
    private Integer fpData;

    /**
     * 绑定车辆数
     */
    private Integer boundMonitorNum;
}
