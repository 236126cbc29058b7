/*
 * Lombok data holder for one forklift's basic details. ForkliftTZPlatformServiceImpl passes it to
 * ForkliftTZSmartPlatform.forkliftConfig, which pushes it as the only element of the data array.
 */
package com.zw.forklift.third.dto;

import lombok.Data;

/**
 * 推送到叉车平台的叉车基础信息
 */
@Data
public class ForkliftDetailDTO {
    /**
     * 车牌号
     */
    private String cardNo;

    /**
     * 终端号(注册码)
     */
    private String regNo;

    private String newRegNo;

    /**
     * 改装(安装)单位
     */
    private String transforUnit;

    /**
     * 改装(安装)联系人
     */
    private String transforUser;

    /**
     * 改装(绑定)日期 yyyy-MM-dd
     */
    private String transforTime;

    /**
     * 终端版本 1-4
     */
    private Integer edition;

    private Integer status;

    /**
     * 品牌型号
     */
    private String brand;

    /**
     * 车辆类型名称
     */
    private String vehicleType;
}
