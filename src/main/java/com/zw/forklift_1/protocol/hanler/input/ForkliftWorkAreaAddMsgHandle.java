/*
 * Turns a device add-work-area report into a platform polygon fence and binds that fence to the
 * monitor as a work area. After checking the name and vertices, it takes a short-lived Redis key
 * for the monitor so that overlapping reports do not both create areas. It then builds a
 * PolygonForm from the vertices, saves it through ManageFenceService and looks the new fence up by
 * shape id. Finally it adds the work-area binding through ForkliftWorkAreaService with platform
 * alarm 0. Errors are logged and not rethrown.
 */
package com.zw.forklift_1.protocol.hanler.input;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.OperationUtil;
import com.zw.forklift_1.constant.ForkliftRedisKeyEnum;
import com.zw.forklift_1.dto.workarea.req.ForkliftWorkAreaSendReq;
import com.zw.forklift_1.protocol.entity.Forklift0xF101AddWorkAreaMsg;
import com.zw.forklift_1.service.ForkliftWorkAreaService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.core.RedisKey;
import com.zw.platform.domain.functionconfig.FenceInfo;
import com.zw.platform.domain.functionconfig.form.PolygonForm;
import com.zw.platform.service.functionconfig.FenceService;
import com.zw.platform.service.functionconfig.ManageFenceService;
import com.zw.ws.entity.t808.location.defence.PolygonNodeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 新增工作区域消息处理
 */
@Component
public class ForkliftWorkAreaAddMsgHandle implements ForkliftDeviceInputMsgHandle{

    private final static Logger logger = LoggerFactory.getLogger(ForkliftWorkAreaAddMsgHandle.class);

    @Autowired
    private ForkliftWorkAreaService workAreaService;

    @Autowired
    private ManageFenceService manageFenceService;

    @Autowired
    private FenceService fenceService;

    @Override
    public int getInputType() {
        // The device-input factory uses type 1 to route add-area reports to this handler.
        return 1;
    }

    @Override
    public void businessProcess(String monitorId, JSONObject msgBody) {
        if(Objects.isNull(msgBody))return;

        String monitorName = RedisHelper.hget(RedisKeyEnum.MONITOR_INFO.of(monitorId), "name");
        try {
            Forklift0xF101AddWorkAreaMsg workAreaMsg = msgBody.toJavaObject(Forklift0xF101AddWorkAreaMsg.class);

            if(StringUtils.isBlank(workAreaMsg.getAreaName())){
                logger.info("{},设备上传0x0F01消息(新增工作区域),区域名称为空", monitorName);
                return;
            }

            if(CollectionUtils.isEmpty(workAreaMsg.getTopItems())){
                logger.info("{},设备上传0x0F01消息(新增工作区域),区域顶点数据为空", monitorName);
                return;
            }

            // The key is per monitor, and an NX set succeeds only when the key does not exist yet.
            // A second report for the same monitor is therefore dropped while the key lives. The
            // call passes value monitorId and expiry argument 10.
            RedisKey monitorAreaSetLock = ForkliftRedisKeyEnum.FORKLIFT_SET_AREA_LOCK.of(monitorId);
            if(!RedisHelper.setStringNxAndExpire(monitorAreaSetLock, monitorId, 10)){
                logger.info("{},设备上传0x0F01消息(新增工作区域),监控对象已经绑定工作区域了", monitorName);
                return;
            }

            PolygonForm polygonForm = new PolygonForm();
            polygonForm.setName(workAreaMsg.getAreaName());
            // 工作区域存储到普通区域
            polygonForm.setType("普通区域");
            // This fills the point sequence and the coordinate strings, and it must run before
            // addPolygons, which receives the completed form.
            builderAreaInfo(workAreaMsg, polygonForm);
            JsonResultBean resultBean = manageFenceService.addPolygons(polygonForm, "0.0.0.0");
            if(resultBean.isSuccess()){
                // The shape id is read from the form after addPolygons reported success. A null
                // fence ends the method and leaves the lock key to expire on its own.
                FenceInfo fenceInfo = fenceService.getFenceInfoByShape(polygonForm.getId());
                if(Objects.isNull(fenceInfo)) {
                    logger.info("{},设备上传0x0F01消息(新增工作区域),区域{}存储失败", monitorName, workAreaMsg.getAreaName());
                    return;
                }

                ForkliftWorkAreaSendReq workAreaAddParam = new ForkliftWorkAreaSendReq();
                workAreaAddParam.setMonitorId(monitorId);
                workAreaAddParam.setAreaId(fenceInfo.getId());
                workAreaAddParam.setPlatformAlarm(0);
                // The lock is deleted only here, once the fence exists. On every earlier return or
                // exception it stays until its expiry.
                RedisHelper.delete(monitorAreaSetLock);
                // A BusinessException from binding is logged at info level with its detail
                // message, and the fence created above stays in place.
                try {
                    workAreaService.addWorkArea(workAreaAddParam);
                } catch (BusinessException e) {
                    logger.info("{},设备上传0x0F01消息(新增工作区域),区域{}存储成功,未能与车辆绑定,原因: {}", monitorName, workAreaMsg.getAreaName(), e.getDetailMsg());
                    return;
                }
                logger.info("{},设备上传0x0F01消息(新增工作区域),区域{}存储成功,并添加为监控对象工作区域,原始数据{}", monitorName, workAreaMsg.getAreaName(), msgBody.toJSONString());
            }
        } catch (Exception e){
            logger.error("{},设备上传0x0F01消息(新增工作区域),处理出错", monitorName, e);
        }
    }

    /**
     * Converts the vertices into three parallel comma-joined strings. For three vertices, pointSeq
     * becomes "0,1,2" and the longitude and latitude strings each hold three values in the same
     * order. Index i in all three strings therefore describes vertex i.
     */
    private void builderAreaInfo(Forklift0xF101AddWorkAreaMsg workAreaMsg, PolygonForm polygonForm) {

        List<String> pointSeq = new ArrayList<>();
        List<String> longitudes = new ArrayList<>();
        List<String> latitudes = new ArrayList<>();
        List<PolygonNodeItem> topItems = workAreaMsg.getTopItems();
        for (int i = 0; i < topItems.size(); i++) {
            pointSeq.add(String.valueOf(i));
            PolygonNodeItem item = topItems.get(i);
            longitudes.add(OperationUtil.doubleConvertToString(item.getLongitude()));
            latitudes.add(OperationUtil.doubleConvertToString(item.getLatitude()));
        }
        polygonForm.setPointSeq(String.join(",", pointSeq));
        polygonForm.setLongitudes(String.join(",", longitudes));
        polygonForm.setLatitudes(String.join(",", latitudes));
    }
}
