package com.zw.forklift_1.service;

import com.zw.common.exception.BusinessException;
import com.zw.forklift_1.dto.workarea.ForkliftWorkAreaDTO;
import com.zw.forklift_1.dto.workarea.req.ForkliftWorkAreaSendReq;
import com.zw.platform.dto.fence.FenceListDTO;

import java.util.List;

/**
 * <p> 叉车作业区域服务 </p >
 */
public interface ForkliftWorkAreaService {

    /**
     * 获取区域列表
     *
     * @return 区域列表
     */
    List<FenceListDTO> listFenceByType();

    /**
     * 下发作业区域围栏
     *
     * @param sendReq
     * @return
     */
    int sendWorkAreaToDevice(ForkliftWorkAreaSendReq sendReq);

    /**
     * 下发解绑作业区域围栏
     *
     * @param sendReq
     * @return
     */
    int sendUnbindWorkAreaMsgToDevice(ForkliftWorkAreaSendReq sendReq);

    /**
     * 获取作业区域详情
     *
     * @param monitorId 监控对象id
     */
    ForkliftWorkAreaDTO getWorkAreaInfo(String monitorId);

    /**
     * 删除作业区域
     *
     * @param monitorId 监控id
     * @param areaId    区域id
     */
    void deleteWorkArea(String monitorId, String areaId);

    /**
     * 添加作业区域
     *
     * @param sendReq 添加参数
     */
    void addWorkArea(ForkliftWorkAreaSendReq sendReq) throws BusinessException;
}
