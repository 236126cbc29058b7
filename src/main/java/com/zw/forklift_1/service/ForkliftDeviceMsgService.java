package com.zw.forklift_1.service;

/**
 * <p>
 * 叉车设备消息发送服务
 * </p>
 */
public interface ForkliftDeviceMsgService {

    /**
     * 发送应急启动
     *
     * @param monitorId 监控对象id
     * @return
     */
    Integer sendEmergencyStart(String monitorId);

    /**
     * 发送正常启动
     *
     * @param monitorId 监控对象id
     * @return
     */
    Integer sendNormalStart(String monitorId);

    /**
     * 获取设备启动状态
     *
     * @param monitorId 监控对象
     * @return
     */
    Integer getDeviceStartState(String monitorId);

}
