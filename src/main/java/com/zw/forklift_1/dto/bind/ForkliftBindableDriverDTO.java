package com.zw.forklift_1.dto.bind;

import lombok.Data;

/**
 * 叉车可绑定的驾驶员
 */
@Data
public class ForkliftBindableDriverDTO {
    /**
     * isBind is relative to the forklift being queried, not to any forklift.
     */
    private String driverId;

    /**
     * 驾驶员姓名
     */
    private String name;

    /**
     * 驾驶员所属企业id
     */
    private String orgId;

    /**
     * 证件号
     */
    private String credentialNum;

    /**
     * 在职状态 0在职 1离职
     */
    private Integer workStatus;

    /**
     * 是否已绑定该叉车 0否 1是
     */
    private Integer isBind;
}
