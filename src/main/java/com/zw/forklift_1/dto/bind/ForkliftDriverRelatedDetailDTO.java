/*
 * Lombok data holder that joins one bind record with the driver's details and the forklift's
 * identity in one object. credentialExpireDate is a LocalDateTime here, while the list item DTO
 * holds it as a String.
 */
package com.zw.forklift_1.dto.bind;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 叉车驾驶员绑定关系详情(含下发所需的驾驶员和叉车信息)
 */
@Data
public class ForkliftDriverRelatedDetailDTO {
    /**
     * 绑定关系id
     */
    private String bindId;

    /**
     * 叉车监控对象id
     */
    private String monitorId;

    /**
     * 叉车名称(车牌号)
     */
    private String brand;

    private Integer plateColor;

    /**
     * Driver side of the binding; monitorId above is the forklift side.
     */
    private String driverId;

    /**
     * 驾驶员姓名
     */
    private String name;

    /**
     * 证件号
     */
    private String credentialNum;

    /**
     * 在职状态 0在职 1离职
     */
    private Integer workStatus;

    /**
     * 证件有效期至
     */
    private LocalDateTime credentialExpireDate;

    /**
     * 头像照片地址
     */
    private String headPortraitUrl;

    /**
     * 最近一次下发的指令id
     */
    private String directiveId;
}
