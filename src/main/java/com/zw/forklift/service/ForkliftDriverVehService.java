package com.zw.forklift.service;

import com.github.pagehelper.Page;
import com.zw.forklift.domain.ForkliftDriverMonitorDO;
import com.zw.forklift.dto.ForkliftAppDriverMonitorDTO;
import com.zw.forklift.dto.ForkliftDriverMonitorDTO;
import com.zw.forklift.dto.req.ForkliftDriverMonitorListQuery;

import java.util.List;
import java.util.Set;

/**
 * Driver-to-monitor binding service. A binding is addressed either by its boundId or by driverId,
 * monitorId and source together. Source is part of that key, so the same driver and monitor pair
 * may hold one binding per source. The fingerprint send, remove and result methods act on a single
 * binding. removeDeviceAllDriverFp instead works from monitor object ids.
 */
public interface ForkliftDriverVehService{

    /**
     * 添加司机，监控对象绑定
     * @param monitorId   车辆id
     * @param driverId 司机id
     * @param source 监控对象来源
     */
    void addDriverBoundMonitor(Long driverId, String monitorId, Integer source);

    /**
     * 批量添加司机监控对象绑定
     * @param driverId    司机id
     * @param monitorSet    绑定车辆id集合
     */
    void addSynDriverBoundMonitor(Long driverId, Set<String> monitorSet);

    /**
     * 删除驾驶员-车辆绑定关系
     * @param id    司机id
     */
    void deleteDriverMonitor(Long id);

    /**
     * 分页查询司机绑定的车辆列表
     * @return  车辆列表
     */
    Page<ForkliftDriverMonitorDTO> listDriverMonitor(ForkliftDriverMonitorListQuery query) throws Exception;

    /**
     * 根据绑定主键获取绑定关联
     * @param driverId   司机id
     * @param monitorId  车辆id
     * @param source     监控对象来源
     * @return   绑定实体
     */
    ForkliftDriverMonitorDO getBoundInfoByPrimaryKey(Long driverId,String monitorId,Integer source);

    /**
     * 获取司机绑定的监控对象id
     * @param driverId 司机id
     * @param source 监控对象来源
     * @return  司机绑定的监控对象id
     */
    Set<String> getDriverBoundMonitorIds(Long driverId,Integer source);

    /**
     * 给司机对应的设备发送指纹信息
     * @param boundId  绑定id
     */
    void sendFpToDevice(Long boundId);

    /**
     * 删除司机设备指纹
     * @param boundId  绑定id
     */
    void removeDriverFpToDevice(Long boundId);

    /**
     * 删除司机监控对象绑定
     * @param boundId  绑定id
     */
    void deleteBoundMonitor(Long boundId);

    /**
     * 删除设备下所有指纹信息
     * @param monitorIds 监控对象id集合
     */
    void removeDeviceAllDriverFp(Set<String> monitorIds);

    /**
     * 上报指纹结果
     * @param boundId    绑定id
     * @param result    上传结果
     */
    void updateDevDownloadFpResult(Long boundId, Integer result);

    /**
     * 根据驾驶员ID、监控对象ID删除状态绑定关系数据
     * @param driverId 驾驶员ID
     * @param monitorId 监控对象ID
     */
    void deleteFaceMonitorBound(Long driverId, String monitorId);

    /**
     * 根据驾驶员id获取绑定的监控对象和司机信息
     */
     List<ForkliftAppDriverMonitorDTO> getDriverMonitor(Long id);

    /**
     * Takes no source, so the binding is chosen by driver and monitor object alone.
     */
    void unbindDriverMonitor(Long driverId, String monitorId);
}
