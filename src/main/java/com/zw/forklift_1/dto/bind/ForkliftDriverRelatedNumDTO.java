/*
 * One row of a per-driver count: the driver id and how many forklifts are bound to it.
 */
package com.zw.forklift_1.dto.bind;

import lombok.Data;

/**
 * 驾驶员绑定的叉车数量
 */
@Data
public class ForkliftDriverRelatedNumDTO {
    private String driverId;

    /**
     * 驾驶员绑定的叉车数量
     */
    private Integer monitorCount;
}
