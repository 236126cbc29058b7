/*
 * Contract for linking forklifts to drivers: listing bound drivers and the drivers of an
 * organisation, binding several drivers at once, and removing a binding. It also sends per-binding
 * messages (area entry, area exit, face photo, face feature) and bulk send or unbind for every
 * driver of a vehicle. Per-binding calls take a bind id and bulk calls take a vehicle id; most
 * return the outcome as JSON.
 */
package com.zw.app.service.forklift;

import com.alibaba.fastjson.JSONObject;
import com.zw.app.entity.forklift.AppForkliftBindDriverEntity;
import com.zw.app.entity.forklift.AppForkliftBindQuery;
import com.zw.app.entity.forklift.AppForkliftRelatedOrgDriverQuery;

import java.util.List;

public interface AppForkliftRelatedService {
    /***
     * 叉车关联-查询已绑定司机列表
     */
    JSONObject listBindDriverList(AppForkliftBindQuery appForkliftBindQuery);

    /***
     * 叉车关联-根据叉车id查询所关联的司机信息
     */
    List<JSONObject> getRelatedDrivers(String vehicleId);
    /***
     * 叉车关联-查询企业下的司机
     */
    JSONObject getRelatedOrgDrivers(AppForkliftRelatedOrgDriverQuery appForkliftRelatedOrgDriverQuery);

    /***
     * 叉车关联多个司机
     */
    boolean addBindDriver(AppForkliftBindDriverEntity appForkliftBindDriverEntity);

    /***
     * 下发叉车入区域消息
     */
    JSONObject sendInputMsg(String bindId);

    /***
     * 下发叉车出区域消息
     */
    JSONObject sendUnbindMsg(String bindId);

    /***
     * 下发叉车人脸图片
     */
    JSONObject sendDriverPhoto(String bindId);

    /***
     * 一键下发已关联的司机
     */
    JSONObject sendAllDrivers(String vehicleId);

    /***
     * 一键下发解绑全部司机
     */
    JSONObject sendUnbindAllDrivers(String vehicleId);

    /***
     * 解除关联
     */
    void delDriverBind(String bindId);

    /***
     * 下发司机人脸特征
     */
    JSONObject sendDriverFaceFeature(String bindId);
}
