/*
 * Terminal view with its number, organization, install company, contact and remark.
 */
package com.zw.platform.basic.dto;

import lombok.Data;

/**
 * 终端
 */
@Data
public class DeviceDTO {
    private String id;

    private String deviceNumber;

    private String orgId;

    /**
     * 安装单位
     */
    private String installCompany;

    /**
     * 联系人
     */
    private String contacts;

    private String remark;
}
