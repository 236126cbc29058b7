/*
 * Alarm detail view that gathers the forklift's identity and photo, the driver's credentials, the
 * alarm type and times, the work duration in seconds and the speed values. Media stay a raw
 * fastjson array whose items hold a file-server path in mediaUrl.
 */
package com.zw.forklift_1.dto.paas;

import com.alibaba.fastjson.JSONArray;

import lombok.Data;

/**
 * 数据平台的叉车报警详情
 */
@Data
public class ForkliftAlarmDetailDTO {
    private String monitorId;

    private String plateNumber;

    private String monitorOrgName;

    /**
     * 动力类型
     */
    private String powerType;

    /**
     * 车辆照片
     */
    private String vehPhoto;

    private String driverName;

    private String phone;

    private String credentialNum;

    /**
     * Text rather than a date type, like the other time fields in this class.
     */
    private String credentialExpireDate;

    /**
     * 驾驶员证件照片
     */
    private String credentialPhotoUrl;

    /**
     * 驾驶员头像
     */
    private String headPortraitUrl;

    private Integer workStatus;

    private Integer alarmType;

    private String alarmTypeName;

    private String alarmTime;

    private String alarmEndTime;

    private String startWorkTime;

    /**
     * 工作时长(秒)
     */
    private Long workTime;

    /**
     * Speed and limit are kept as strings, so no unit conversion happens here.
     */
    private String speed;

    private String speedLimit;

    /**
     * 报警多媒体：mediaUrl 为文件服务器上的路径
     */
    private JSONArray alarmMedias;

    /**
     * 驶出作业区域的位置
     */
    private String outAreaLocation;

    /**
     * 作业区域
     */
    private String areaInfo;
}
