/*
 * Builds forklift driver and work-area messages for a monitor and sends them down to its bound
 * device, recording each attempt as a parameter status. Each public method passes a supplier of
 * the T808 body to the seven-argument sendMsgToDevice. That method checks the bind info and, only
 * when the monitor is online, runs the supplier, takes a serial number, runs an optional pre-send
 * hook, registers a reply subscription and schedules the real send 500 ms later. Online or not, it
 * then writes the status through SendHelper and returns the parameter id, serial and status.
 * Driver messages use order 0x8900, while work-area orders come from the fence type.
 */
package com.zw.forklift_1.common;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.SystemHelper;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.DeviceHelper;
import com.zw.common.utils.MonitorUtils;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedDetailDTO;
import com.zw.forklift_1.dto.device.ForkliftDeviceMsgBody;
import com.zw.forklift_1.dto.device.ForkliftDriverFaceFeatureMsg;
import com.zw.forklift_1.dto.device.ForkliftDriverPhotoMsg;
import com.zw.forklift_1.dto.device.ForkliftInputOrDelMsg;
import com.zw.forklift_1.dto.device.ForkliftMsgDownBack;
import com.zw.forklift_1.dto.device.ForkliftMsgDriverEntity;
import com.zw.forklift_1.dto.device.ForkliftSendAllDriverMsg;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.BindDTO;
import com.zw.platform.domain.core.SendParam;
import com.zw.platform.domain.functionconfig.Circle;
import com.zw.platform.domain.functionconfig.FenceInfo;
import com.zw.platform.domain.functionconfig.Polygon;
import com.zw.platform.domain.functionconfig.Rectangle;
import com.zw.platform.push.controller.SubscibeInfo;
import com.zw.platform.push.controller.SubscibeInfoCache;
import com.zw.platform.service.common.PlatformMediaService;
import com.zw.platform.service.core.F3SendStatusProcessService;
import com.zw.platform.util.CommonUtil;
import com.zw.platform.util.MsgUtil;
import com.zw.platform.util.SendHelper;
import com.zw.platform.util.common.VehicleUtil;
import com.zw.protocol.msg.t808.T808Message;
import com.zw.protocol.msg.t808.T808MsgBody;
import com.zw.protocol.netty.client.manager.WebSubscribeManager;
import com.zw.protocol.util.ProtocolTypeUtil;
import com.zw.talkback.util.common.QueryFunction;
import com.zw.ws.common.EntitiesMappingHelper;
import com.zw.ws.entity.t808.location.defence.CircleAreaItem;
import com.zw.ws.entity.t808.location.defence.PolygonNodeItem;
import com.zw.ws.entity.t808.location.defence.RectangleAreaItem;
import com.zw.ws.entity.t808.location.defence.T8080x8602;
import com.zw.ws.entity.t808.location.defence.T808Msg0x8600;
import com.zw.ws.entity.t808.location.defence.T808Msg0x8604;
import com.zw.ws.entity.t808.location.defence.T808_0x8607;
import com.zw.ws.entity.t808.oil.T808_0x8900;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 发送至车机的信息帮助类
 */
@Component
public class ForkliftDeviceMsgDownHelper {
    private static final Logger log = LoggerFactory.getLogger(ForkliftDeviceMsgDownHelper.class);
    @Autowired
    private SendHelper sendHelper;
    @Autowired
    private PlatformMediaService mediaService;
    @Autowired
    private F3SendStatusProcessService f3SendStatusProcessService;

    /**
     * Formatted with a driver id, so the bind, unbind and photo commands for one driver share one
     * parameter type. The face-feature type below is kept separate from it.
     */
    private static final String DEFAULT_PARAM_TYPE = "F3-8900-FORKLIFT-%s";
    /**
     * The ALL, UNBIND_ALL and work-area types are per monitor, not per driver, so each monitor
     * keeps a single record for each of them, which callers look up with getLastSendParamID.
     */
    public static final String DEFAULT_ALL_PARAM_TYPE = "F3-8900-FORKLIFT-ALL";
    public static final String DEFAULT_UNBIND_ALL_PARAM_TYPE = "F3-8900-FORKLIFT-UNBIND_ALL";
    public static final String DEFAULT_WORK_AREA_SEND = "F3-WORK-AREA-SEND";
    public static final String DEFAULT_WORK_AREA_UNBIND = "F3-WORK-AREA-UNBIND";
    public static final String DEFAULT_DRIVER_FACE = "F3-8900-FORKLIFT-FEATURE-%s";

    /**
     * 发送叉车绑定
     */
    public ForkliftMsgDownBack sendInputMsgToDevice(ForkliftDriverRelatedDetailDTO relatedDetail) {
        // Fills a control 1, type 0 entry with the credential number, name, work status and expiry
        // date. The expiry is written as a two-digit year, month and day. A null expiry date
        // throws here, before anything is looked up or sent.
        ForkliftInputOrDelMsg deviceMsgBody = new ForkliftInputOrDelMsg();
        deviceMsgBody.setControl(1);
        deviceMsgBody.setType(0);
        deviceMsgBody.setNumber(relatedDetail.getCredentialNum());
        deviceMsgBody.setName(relatedDetail.getName());
        deviceMsgBody.setWorkStatus(relatedDetail.getWorkStatus());
        deviceMsgBody.setCredentialExpireDate(relatedDetail.getCredentialExpireDate().format(DateUtil.getFormatter("yyMMdd")));
        // The status is stored under the driver-specific type and the directive id carried by the
        // detail. The body is wrapped inside the supplier, so wrapping happens only for an online
        // monitor.
        return sendMsgToDevice(relatedDetail.getMonitorId(), String.format(DEFAULT_PARAM_TYPE, relatedDetail.getDriverId()), relatedDetail.getDirectiveId(), 0x8900,
                () -> assembleForkliftMsg(deviceMsgBody));
    }


    /**
     * 发送解绑信息
     */
    public ForkliftMsgDownBack sendDriverUnBindMsgToDevice(ForkliftDriverRelatedDetailDTO relatedDetail, SendBeforeFunction sendBeforeFunction) {
        // An unbind carries only the credential number with type 1. The caller's hook runs after
        // the body is built but before the T808Message is made, and it receives the serial number.
        ForkliftInputOrDelMsg deviceMsgBody = new ForkliftInputOrDelMsg();
        deviceMsgBody.setControl(1);
        deviceMsgBody.setType(1);
        deviceMsgBody.setNumber(relatedDetail.getCredentialNum());
        return sendMsgToDeviceNew(relatedDetail.getMonitorId(), String.format(DEFAULT_PARAM_TYPE, relatedDetail.getDriverId()), relatedDetail.getDirectiveId(), 0x8900,
                () -> assembleForkliftMsg(deviceMsgBody), sendBeforeFunction);
    }

    /**
     * 下发照片
     */
    public ForkliftMsgDownBack sendDriverPhotoMsgToDevice(ForkliftDriverRelatedDetailDTO relatedDetail) {
        ForkliftDriverPhotoMsg deviceMsgBody = new ForkliftDriverPhotoMsg();
        deviceMsgBody.setControl(5);
        deviceMsgBody.setNumber(relatedDetail.getCredentialNum());
        // The photo is downloaded before the online check, so an offline monitor still pays for
        // the download. Any download exception becomes a BusinessException with a fixed message,
        // and the cause is dropped.
        try {
            deviceMsgBody.setPhoto(mediaService.downLoadFile(relatedDetail.getHeadPortraitUrl()));
        } catch (Exception e) {
            throw new BusinessException("驾驶员照片下载失败");
        }
        return sendMsgToDevice(relatedDetail.getMonitorId(), String.format(DEFAULT_PARAM_TYPE, relatedDetail.getDriverId()), relatedDetail.getDirectiveId(), 0x8900,
                () -> assembleDriverMsg(deviceMsgBody));
    }

    /**
     * 下传全部驾驶人信息至车机
     */
    public ForkliftMsgDownBack sendAllDriver(String monitorId, List<ForkliftDriverRelatedDetailDTO> relatedDetails) {
        // The count comes from the list size, so an empty list sends zero drivers. A null expiry
        // on any driver fails the whole call before sending.
        ForkliftSendAllDriverMsg sendAllDriverMsg = new ForkliftSendAllDriverMsg();
        sendAllDriverMsg.setControl(3);
        sendAllDriverMsg.setNumber(relatedDetails.size());
        sendAllDriverMsg.setDrivers(relatedDetails.stream().map(this::buildDriverEntity).collect(Collectors.toList()));
        // 获取监控对象最新的ALL命令
        String paramId = sendHelper.getLastSendParamID(monitorId, null, DEFAULT_ALL_PARAM_TYPE);

        // Reusing the last ALL parameter id lets each resend update the same status record rather
        // than create a new one.
        return sendMsgToDevice(monitorId, DEFAULT_ALL_PARAM_TYPE, paramId, 0x8900, () -> assembleForkliftMsg(sendAllDriverMsg));
    }

    /**
     * 构建驾驶人实体
     */
    private ForkliftMsgDriverEntity buildDriverEntity(ForkliftDriverRelatedDetailDTO relatedDetailDTO) {
        // Uses the same field mapping as sendInputMsgToDevice, including the yyMMdd expiry, so the
        // two must be changed together.
        ForkliftMsgDriverEntity driverEntity = new ForkliftMsgDriverEntity();
        driverEntity.setNumber(relatedDetailDTO.getCredentialNum());
        driverEntity.setName(relatedDetailDTO.getName());
        driverEntity.setWorkStatus(relatedDetailDTO.getWorkStatus());
        driverEntity.setCredentialExpireDate(relatedDetailDTO.getCredentialExpireDate().format(DateUtil.getFormatter("yyMMdd")));
        return driverEntity;
    }

    /**
     * 下传全部驾驶人解绑信息至车机
     */
    public ForkliftMsgDownBack sendUnbindAllDriver(String monitorId, SendBeforeFunction sendFunction) {
        // Control 4 is sent with no driver fields at all, because it applies to every driver on
        // the device.
        ForkliftDeviceMsgBody deviceMsgBody = new ForkliftDeviceMsgBody();
        deviceMsgBody.setControl(4);
        // 获取监控对象最新的UNBIND_ALL命令
        String paramId = sendHelper.getLastSendParamID(monitorId, null, DEFAULT_UNBIND_ALL_PARAM_TYPE);

        return sendMsgToDeviceNew(monitorId, DEFAULT_UNBIND_ALL_PARAM_TYPE, paramId, 0x8900, () -> assembleForkliftMsg(deviceMsgBody), sendFunction);
    }

    /**
     * 下传驾驶人人脸库
     */
    public ForkliftMsgDownBack sendDriverFaceFeature(ForkliftDriverRelatedDetailDTO relatedDetail, QueryFunction<String> getFeatureCodeFunction) {
        // The feature code is fetched inside the supplier, so the lookup runs only when the
        // monitor is online. The reply is then subscribed under 0x0900 instead of 0x0001.
        return sendFaceFeatureMsgToDevice(relatedDetail.getMonitorId(), String.format(DEFAULT_DRIVER_FACE, relatedDetail.getDriverId()), relatedDetail.getDirectiveId(), 0x8900,
                () -> {
                    String faceFeatureCode = getFeatureCodeFunction.execute();
                    ForkliftDriverFaceFeatureMsg deviceMsgBody = new ForkliftDriverFaceFeatureMsg();
                    deviceMsgBody.setControl(1);
                    deviceMsgBody.setType(0);
                    deviceMsgBody.setNumber(relatedDetail.getCredentialNum());
                    deviceMsgBody.setData(faceFeatureCode);
                    return assembleDriverMsg(deviceMsgBody);
                });
    }


    /**
     * Wraps one body in an 0x8900 container with type 252 and sum 1. The bind, unbind, all-driver
     * and unbind-all messages use this wrapper.
     */
    private T808_0x8900<ForkliftDeviceMsgBody> assembleForkliftMsg(ForkliftDeviceMsgBody msgBody) {
        T808_0x8900<ForkliftDeviceMsgBody> t8080x8900 = new T808_0x8900<>();
        t8080x8900.setType(252);
        t8080x8900.setSum(1);
        t8080x8900.setSensorDatas(Collections.singletonList(msgBody));
        return t8080x8900;
    }

    /**
     * Same wrapper as above but with type 253. The photo and face-feature messages use it.
     */
    private T808_0x8900<ForkliftDeviceMsgBody> assembleDriverMsg(ForkliftDeviceMsgBody msgBody) {
        T808_0x8900<ForkliftDeviceMsgBody> t8080x8900 = new T808_0x8900<>();
        t8080x8900.setType(253);
        t8080x8900.setSum(1);
        t8080x8900.setSensorDatas(Collections.singletonList(msgBody));
        return t8080x8900;
    }

    /**
     * 将信息下发到车机并记录状态
     */
    private ForkliftMsgDownBack sendMsgToDevice(String monitorId, String paramType, String paramId, int orderNumber, QueryFunction<? extends T808MsgBody> function) {
        // Uses reply id 0x0001 and no pre-send hook.
        return sendMsgToDevice(monitorId, paramType, paramId, orderNumber, function, null, 0x0001);
    }

    /**
     * 将信息下发到车机并记录状态(新下发)
     */
    private ForkliftMsgDownBack sendMsgToDeviceNew(String monitorId, String paramType,
                                                   String paramId, int orderNumber, QueryFunction<? extends T808MsgBody> function, SendBeforeFunction sendFunction) {
        // Same reply id as the plain send, but it passes the caller's hook through so it can run
        // with the serial number.
        return sendMsgToDevice(monitorId, paramType, paramId, orderNumber, function, sendFunction, 0x0001);
    }

    /**
     * 将人脸信息发送到车机
     */
    private ForkliftMsgDownBack sendFaceFeatureMsgToDevice(String monitorId, String paramType, String paramId, int orderNumber, QueryFunction<? extends T808MsgBody> function) {
        // The only path that subscribes for reply id 0x0900, which also sets the subscription's
        // last argument to 0.
        return sendMsgToDevice(monitorId, paramType, paramId, orderNumber, function, null, 0x0900);
    }

    private ForkliftMsgDownBack sendMsgToDevice(String monitorId, String paramType, String paramId, int orderNumber, QueryFunction<? extends T808MsgBody> function, SendBeforeFunction sendFunction, int respMsgId) {
        // The bind info comes from Redis. If it is missing, the method throws before any status is
        // written.
        BindDTO bindDTO = VehicleUtil.getBindInfoByRedis(monitorId);
        if (bindDTO == null) {
            throw new BusinessException("车辆不存在");
        }
        // These defaults, serial 0 and status 5, are what gets recorded when the monitor is
        // offline. In that case no body is built and nothing is sent.
        int msgSno = 0;
        int status = 5;
        if (MonitorUtils.isOnLine(monitorId)) {
            try {
                // The body is built only now, so any work the supplier does, such as a download or
                // lookup, is skipped for offline monitors.
                T808MsgBody msgBody = function.execute();
                String simCardNumber = bindDTO.getSimCardNumber();
                String deviceId = bindDTO.getDeviceId();
                String deviceType = bindDTO.getDeviceType();
                // 发送的序列号
                Integer serialNumber = DeviceHelper.serialNumber(monitorId);
                // 发送前消息处理
                if (Objects.nonNull(sendFunction)) {
                    // The hook runs before the subscription is registered and before the send is
                    // scheduled. If it throws, nothing is sent and no status is written.
                    sendFunction.execute(serialNumber);
                }
                T808Message message = MsgUtil.get808Message(simCardNumber, orderNumber, serialNumber, msgBody, deviceType);
                // 添加订阅回复信息
                SubscibeInfo subscibeInfo = new SubscibeInfo(SystemHelper.getCurrentUsername(), deviceId, serialNumber, respMsgId, respMsgId == 0x0001 ? 2 : 0);
                SubscibeInfoCache.getInstance().putTable(subscibeInfo);
                // The send is deferred 500 ms and only logs its own failure. The status is set to
                // 4 as soon as the task is queued, whether or not the later send succeeds.
                ForkliftDelayTaskUtil.addDelayTask(() -> {
                    try {
                        WebSubscribeManager.getInstance().sendMsgToAll(message, orderNumber, deviceId);
                    } catch (Exception e) {
                        log.error("叉车消息下发延迟下发失败", e);
                    }
                }, 500L, TimeUnit.MILLISECONDS);
                msgSno = serialNumber;
                status = 4;
            } catch (BusinessException businessException) {
                throw businessException;
            } catch (Exception e) {
                throw new BusinessException("下发失败");
            }
        }
        //命令状态更新
        paramId = sendHelper.updateParameterStatus(paramId, msgSno, status, monitorId, paramType, monitorId + paramType);
        // Only a send that was actually scheduled records a SendParam with the serial as its
        // acknowledgement number, passed on with value 7.
        if (status == 4) {
            //添加 命令消息状态
            SendParam sendParam = new SendParam();
            sendParam.setMsgSNACK(msgSno);
            sendParam.setParamId(paramId);
            sendParam.setVehicleId(monitorId);
            f3SendStatusProcessService.updateSendParam(sendParam, 7);
        }
        ForkliftMsgDownBack msgDownBack = new ForkliftMsgDownBack();
        msgDownBack.setParamId(paramId);
        msgDownBack.setMsgNum(msgSno);
        msgDownBack.setStatus(status);
        return msgDownBack;
    }

    /**
     * 发送叉车 工区
     */
    public ForkliftMsgDownBack sendForkliftWorkArea(String monitorId, JSONObject areaInfo) {
        // The fence type is read both here and inside the supplier. An unknown type gives order 0
        // here and a null body there.
        String areaType = areaInfo.getString("fenceType");
        String paramId = sendHelper.getLastSendParamID(monitorId, null, DEFAULT_WORK_AREA_SEND);
        int msgOrder = getSendOrderByAreaType(areaType);
        return sendMsgToDevice(monitorId, DEFAULT_WORK_AREA_SEND, paramId, msgOrder, () -> getWorkAreaMsgBody(areaInfo, monitorId));
    }

    /**
     * The device type is read from the monitor's Redis hash and only decides whether the 2019
     * protocol initialisation is applied. A null fenceType makes the switch throw.
     */
    private T808MsgBody getWorkAreaMsgBody(JSONObject areaInfo, String monitorId) {
        String areaType = areaInfo.getString("fenceType");
        String deviceType = RedisHelper.hget(RedisKeyEnum.MONITOR_INFO.of(monitorId), "deviceType");
        switch (areaType) {
            case "zw_m_rectangle":
                return assembleRectangleMsg(areaInfo, deviceType);
            case "zw_m_circle":
                return assembleCircleMsg(areaInfo, deviceType);
            case "zw_m_polygon":
                return assemblePolygon(areaInfo, deviceType);
            default:
                return null;
        }
    }

    /**
     * The area id comes from the fence id with its hyphens removed, then String.hashCode, then
     * CommonUtil.abs. For example, "a-b" becomes "ab", which hashes to 97*31+98 = 3105. Circle,
     * polygon and delete messages use the same scheme, so a later delete targets the same device
     * area id.
     */
    private T8080x8602 assembleRectangleMsg(JSONObject areaInfo, String deviceType) {
        Rectangle rectangleInfo = areaInfo.getObject("fenceData", Rectangle.class);
        // 发送的矩形区域
        T8080x8602 rectangleDefenceInfo = new T8080x8602();
        // 0：更新区域 1：追加区域 2：修改区域
        rectangleDefenceInfo.setSetParam(0);
        // 创建发送的矩形集合
        List<RectangleAreaItem> rectangleAreaItems = new ArrayList<>();
        RectangleAreaItem rectangleAreaItem = new RectangleAreaItem();
        // 计算id
        rectangleAreaItem.setRectangleAreaId(CommonUtil.abs(rectangleInfo.getId().replaceAll("-", "").hashCode()));
        // 左上坐标
        double[] leftLocation = EntitiesMappingHelper.getCoordinators(rectangleInfo.getLeftLatitude(), rectangleInfo.getLeftLongitude());
        // 左上纬度
        rectangleAreaItem.setLeftTopLatitude(leftLocation[0]);
        // 左上经度
        rectangleAreaItem.setLeftTopLongitude(leftLocation[1]);
        // 右下坐标
        double[] rightLocation = EntitiesMappingHelper.getCoordinators(rectangleInfo.getRightLatitude(), rectangleInfo.getRightLongitude());
        // 右下纬度
        rectangleAreaItem.setRightBottomLatitude(rightLocation[0]);
        // 右下经度
        rectangleAreaItem.setRightBottomLongitude(rightLocation[1]);
        // 区域名称
        rectangleAreaItem.setRectangleAreaName(rectangleInfo.getName());
        // 区域名称长度
        rectangleAreaItem.setRectangleAreaNameLength(rectangleInfo.getName().length());
        // 设置区域属性
        rectangleAreaItem.setRectangleAreaProperty(0b110000L);
        if (ProtocolTypeUtil.getAll2019Protocol().contains(deviceType)) {
            rectangleAreaItem.initParam2019();
        }
        // 设置数组
        rectangleAreaItems.add(rectangleAreaItem);
        // 设置值
        rectangleDefenceInfo.setAreaSum(rectangleAreaItems.size());
        // Always exactly one rectangle, so the area sum is 1 and the update mode is 0.
        rectangleDefenceInfo.setAreaParams(rectangleAreaItems);

        return rectangleDefenceInfo;
    }

    /**
     * 组装圆形区域消息
     */
    private T808Msg0x8600 assembleCircleMsg(JSONObject areaInfo, String deviceType) {
        // The circle's id, name and radius come from the fenceData object. Here the area property
        // is set after the 2019 initialisation, while the rectangle sets it before.
        Circle circle = areaInfo.getObject("fenceData", Circle.class);
        List<CircleAreaItem> circleAreaItems = new ArrayList<>();
        CircleAreaItem circleAreaItem = new CircleAreaItem();
        double[] resultLocation = EntitiesMappingHelper.getCoordinators(circle.getLatitude(), circle.getLongitude());
        // 纬度
        circleAreaItem.setCenterLatitude(resultLocation[0]);
        // 经度
        circleAreaItem.setCenterLongitude(resultLocation[1]);
        // Hashed the same way as the rectangle id, so the delete command built in
        // getUnbindWorkAreaMsgBody matches it.
        Integer contrastNumber = CommonUtil.abs(circle.getId().replaceAll("-", "").hashCode());
        // 区域id
        circleAreaItem.setCircleAreaId(contrastNumber);
        // 区域名称
        circleAreaItem.setCircleAreaName(circle.getName());
        // 区域名称长度
        circleAreaItem.setCircleAreaNameLength(circle.getName().length());
        // 设置半径
        circleAreaItem.setRadius(circle.getRadius());
        if (ProtocolTypeUtil.getAll2019Protocol().contains(deviceType)) {
            circleAreaItem.initParam2019();
        }
        // 设置区域属性
        circleAreaItem.setCircleAreaProperty(0b110000L);
        // 设置集合 (增加圆形)
        circleAreaItems.add(circleAreaItem);
        // 创建发送的圆形消息体
        T808Msg0x8600 circleDefenceInfo = new T808Msg0x8600();
        // 0：更新区域 1：追加区域 2：修改区域
        circleDefenceInfo.setSetParam(0);
        //区域数量
        circleDefenceInfo.setAreaSum(circleAreaItems.size());
        // 区域参数
        circleDefenceInfo.getAreaParams().addAll(circleAreaItems);
        return circleDefenceInfo;
    }

    /**
     * 组装多边形区域消息
     */
    private T808Msg0x8604 assemblePolygon(JSONObject areaInfo, String deviceType) {
        // Unlike the rectangle and circle, the polygon id comes from fenceInfoId rather than from
        // fenceData. fenceData is an array of points here.
        String fenceId = areaInfo.getString("fenceInfoId");
        List<Polygon> polygonPoints = areaInfo.getJSONArray("fenceData").toJavaList(Polygon.class);
        // 映射为读取的实体
        List<PolygonNodeItem> polygonNodeItems = EntitiesMappingHelper.mappingPolygons(polygonPoints);
        // 创建发送的多边形消息
        T808Msg0x8604 polygonDefenceInfo = new T808Msg0x8604();
        // Hashed like the other shapes so that an unbind with the same fence id computes the same
        // device area id.
        Integer contrastNumber = CommonUtil.abs(fenceId.replaceAll("-", "").hashCode());
        polygonDefenceInfo.setAreaId(contrastNumber);
        // 多边形名字
        String polygonName = polygonPoints.get(0).getName();
        polygonDefenceInfo.setPolygonAreaName(polygonName);
        // 顶点数
        polygonDefenceInfo.setTopSum(polygonNodeItems.size());
        // 总顶点数
        polygonDefenceInfo.setPackageVertexCount(polygonNodeItems.size());
        // 设置属性（区域属性）
        polygonDefenceInfo.setAreaParam(0b110000L);
        if (ProtocolTypeUtil.getAll2019Protocol().contains(deviceType)) {
            polygonDefenceInfo.initParam2019();
        }
        // 设置发送的顶点数组
        polygonDefenceInfo.getTopItems().addAll(polygonNodeItems);
        return polygonDefenceInfo;
    }

    /**
     * 获取发送的地理消息类型
     */
    private int getSendOrderByAreaType(String areaType) {
        // Must list the same fence types as getWorkAreaMsgBody. A type present in only one of them
        // sends order 0 or a null body.
        switch (areaType) {
            case "zw_m_rectangle":
                return 0x8602;
            case "zw_m_circle":
                return 0x8600;
            case "zw_m_polygon":
                return 0x8604;
            default:
                return 0;
        }
    }

    /**
     * 下发解绑对应工作区域
     */
    public ForkliftMsgDownBack sendUnbindForkliftWorkArea(String monitorId, FenceInfo fenceInfo, SendBeforeFunction sendFunction) {
        // The area type and id come from the FenceInfo rather than a JSON payload. The hook lets
        // the caller act on the serial before the delete is sent.
        String paramId = sendHelper.getLastSendParamID(monitorId, null, DEFAULT_WORK_AREA_UNBIND);
        int unbindAreaOrdNumber = getUnbindOrderNumByAreaType(fenceInfo.getType());
        return sendMsgToDeviceNew(monitorId, DEFAULT_WORK_AREA_UNBIND, paramId, unbindAreaOrdNumber,
                () -> getUnbindWorkAreaMsgBody(fenceInfo.getId()), sendFunction);
    }

    /**
     * 解绑对应信息
     */
    private T808MsgBody getUnbindWorkAreaMsgBody(String areaId) {
        // Deletes a single area, written as the decimal string of the hashed id. For a fence id
        // "a-b" that string is "3105".
        T808_0x8607 deleteDefenceCommand = new T808_0x8607();
        deleteDefenceCommand.setAreaSum(1);
        int deviceAreaId = CommonUtil.abs(areaId.replaceAll("-", "").hashCode());
        deleteDefenceCommand.getAreaIDs().add(String.valueOf(deviceAreaId));
        return deleteDefenceCommand;
    }

    /**
     * 获取需要删除的区域状态码
     */
    private int getUnbindOrderNumByAreaType(String areaType) {
        // Each delete order is paired with its send order: 0x8602 with 0x8603, 0x8600 with 0x8601,
        // and 0x8604 with 0x8605. An unknown type gives 0.
        switch (areaType) {
            case "zw_m_rectangle":
                return 0x8603;
            case "zw_m_circle":
                return 0x8601;
            case "zw_m_polygon":
                return 0x8605;
            default:
                return 0;
        }
    }
}
