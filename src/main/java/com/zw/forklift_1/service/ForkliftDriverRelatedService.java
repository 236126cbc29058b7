package com.zw.forklift_1.service;

import com.github.pagehelper.Page;
import com.zw.forklift_1.dto.bind.ForkliftDeviceMsgSendDetail;
import com.zw.forklift_1.dto.bind.ForkliftDriverBindListDTO;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedDetailDTO;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedListDTO;
import com.zw.forklift_1.dto.bind.req.ForkliftDriverBindQuery;
import com.zw.forklift_1.dto.bind.req.ForkliftDriverRelatedQuery;
import com.zw.platform.dto.tree.TreeNodeEntity;

import java.util.List;
import java.util.Set;

/**
 * <p>
 * 叉车与司机关联服务层
 * </p>
 */
public interface ForkliftDriverRelatedService {

    /**
     * 保存叉车司机关联
     *
     * @param driverIds 司机id
     * @param monitorId 叉车标识
     */
    void saveForkliftDriverRelated(String monitorId, Set<String> driverIds);

    /**
     * 删除叉车司机关联
     *
     * @param relatedId 绑定关系id
     */
    void delForkliftDriverRelated(String relatedId);

    /**
     * 分页获取叉车绑定的司机列表
     *
     * @param driverQuery 查询参数
     */
    Page<ForkliftDriverRelatedListDTO> pageForkliftDriverList(ForkliftDriverRelatedQuery driverQuery);

    /**
     * 获取叉车绑定司机信息的下发详情
     *
     * @param monitorId
     * @return
     */
    ForkliftDeviceMsgSendDetail getDeviceMsgSendDetail(String monitorId);

    /**
     * 发送通知到设备
     *
     * @param relatedId 绑定关系id
     * @return
     */
    Integer sendInputMsgToDevice(String relatedId);

    /**
     * 发送头像到设备
     *
     * @param relatedId 绑定关系id
     * @return
     */
    Integer sendPhotoToDevice(String relatedId);

    /**
     * 下发所有绑定司机信息
     *
     * @param monitorId 叉车id
     * @return
     */
    Integer sendAllDriverInfoToDevice(String monitorId);

    /**
     * 下发所有更改司机绑定状态
     *
     * @param monitorId 叉车id
     * @return
     */
    Integer sendUnbindAllDriverInfoDevice(String monitorId);

    /**
     * 下发解绑叉车司机
     *
     * @param relatedId 绑定关系id
     * @return
     */
    Integer unbindForkliftDriverRelatedToDevice(String relatedId);

    /**
     * 获取可绑定的司机树
     *
     * @param monitorId
     * @return
     */
    List<TreeNodeEntity> listBindableDrivers(String monitorId);

    /**
     * 获取叉车绑定的司机
     *
     * @param monitorId
     * @return
     */
    List<ForkliftDriverRelatedDetailDTO> listRelatedDriver(String monitorId);

    /**
     * 根据证件号码和车辆id查询司机绑定关系
     *
     * @param monitorId     车辆id
     * @param credentialNum 证件号码
     * @return 绑定关系详情
     */
    ForkliftDriverRelatedDetailDTO getRelatedDriverByCredentialNum(String monitorId, String credentialNum);

    /**
     * 分页获取司机关联叉车列表
     *
     * @param bindQuery 查询参数
     * @return
     */
    Page<ForkliftDriverBindListDTO> pageDriverForkliftList(ForkliftDriverBindQuery bindQuery);

    /**
     * 下发人脸特征值给叉车
     */
    Integer sendFaceFeature(String relatedId);
}
