/*
 * Row of the driver list. The id is repeated in key for the front-end table, workStatus and
 * credentialExpireDate are display text, and relatedVehicle holds the bound forklift count.
 */
package com.zw.forklift_1.dto.driver;

import lombok.Data;

/**
 * 驾驶员信息列表项
 */
@Data
public class ForkliftDriverInfoListDTO {
    /**
     * 驾驶员id
     */
    private String id;

    /**
     * 前端表格行key, 取驾驶员id
     */
    private String key;

    private String name;

    /**
     * 证件号
     */
    private String credentialNum;

    /**
     * 企业id
     */
    private String orgId;

    /**
     * 企业名称
     */
    private String orgName;

    /**
     * 在职状态
     */
    private String workStatus;

    /**
     * 证件有效期至
     */
    private String credentialExpireDate;

    private String phone;

    /**
     * 关联叉车数量
     */
    private Integer relatedVehicle;
}
