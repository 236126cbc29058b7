/*
 * Row of a forklift's bound-driver list: the bind id, the driver's identity and contact fields,
 * the bind time, and the latest send status and time. credentialExpireDate is held as display
 * text, not as a date type.
 */
package com.zw.forklift_1.dto.bind;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 叉车绑定的驾驶员列表项
 */
@Data
public class ForkliftDriverRelatedListDTO {
    /**
     * 绑定关系id
     */
    private String id;

    private String driverId;

    /**
     * 驾驶员姓名
     */
    private String name;

    /**
     * 证件号
     */
    private String credentialNum;

    private String phone;

    /**
     * 在职状态 0在职 1离职
     */
    private Integer workStatus;

    /**
     * 证件有效期至
     */
    private String credentialExpireDate;

    /**
     * 头像照片地址
     */
    private String headPortraitUrl;

    /**
     * 绑定时间
     */
    private LocalDateTime createDataTime;

    /**
     * 最近一次下发的状态
     */
    private Integer sendStatus;

    /**
     * 最近一次下发的时间
     */
    private LocalDateTime sendTime;
}
