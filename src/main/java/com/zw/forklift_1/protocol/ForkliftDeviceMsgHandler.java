/*
 * Receives protocol messages, acts only on general-protocol ones, and routes them by message id to
 * one of three paths: general answers, 0x0900 pass-through reports and 0x0F01 driver input
 * reports. A general answer is matched to a pending subscription by answer serial and device id.
 * When the result is not success, a cached unbind request for that serial is applied locally by
 * deleting the driver binding or the work area. The answer is then pushed to web users.
 * Pass-through and input reports are parsed to JSON and passed to a handler that a factory picks
 * from the body's type field.
 */
package com.zw.forklift_1.protocol;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Sets;
import com.zw.common.utils.ConstantUtil;
import com.zw.forklift_1.common.ForkliftUnbindDriverMsgCurrencyAnswerCache;
import com.zw.forklift_1.dto.device.cache.ForkliftCurrencyAnswerCacheEntity;
import com.zw.forklift_1.dto.device.cache.ForkliftUnbindAreaEntity;
import com.zw.forklift_1.dto.device.cache.ForkliftUnbindDriverEntity;
import com.zw.forklift_1.protocol.factory.Forklift0x0900MsgHandleFactory;
import com.zw.forklift_1.protocol.factory.ForkliftDeviceInputMsgHandleFactory;
import com.zw.forklift_1.protocol.hanler.input.ForkliftDeviceInputMsgHandle;
import com.zw.forklift_1.protocol.hanler.permeance.Forklift0x0900Handle;
import com.zw.forklift_1.repository.ForkliftDriverRelatedDao;
import com.zw.forklift_1.service.ForkliftWorkAreaService;
import com.zw.platform.push.common.SimpMessagingTemplateUtil;
import com.zw.platform.push.controller.SubscibeInfo;
import com.zw.platform.push.controller.SubscibeInfoCache;
import com.zw.platform.service.systems.ParameterService;
import com.zw.protocol.handler.ZwMessageHandler;
import com.zw.protocol.msg.Message;
import com.zw.protocol.msg.MsgDesc;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ForkliftDeviceMsgHandler implements ZwMessageHandler {
    /*叉车驾驶员输入信息上报*/
    private static final int FORKLIFT_DRIVER_INPUT_MSG=0x0F01;
    @Autowired
    private ForkliftDriverRelatedDao driverRelatedDao;
    @Autowired
    private ForkliftWorkAreaService workAreaService;
    @Autowired
    private ForkliftDeviceInputMsgHandleFactory inputMsgHandleFactory;
    @Autowired
    private ParameterService parameterService;
    @Autowired
    private SimpMessagingTemplateUtil simpMessagingTemplateUtil;
    /**
     * Picks the handler for a 0x0900 pass-through report by its type value; inputMsgHandleFactory
     * does the same for 0x0F01 reports.
     */
    @Autowired
    private Forklift0x0900MsgHandleFactory reportMsgHandleFactory;

    /**
     * Entry point for each incoming message. A message whose type differs from the
     * general-protocol constant is dropped before its id is read, and ids with no matching case
     * are ignored.
     */
    @Override
    public void handle(Message message) {
        MsgDesc msgDesc = message.getDesc();
        //消息类型
        Integer messageType = msgDesc.getMessageType();
        if (!Objects.equals(messageType, ConstantUtil.MSG_TYPE_GENERAL_PROTOCOL)) {
            return;
        }
        // The switch unboxes msgID, so a null id would throw NullPointerException here.
        Integer msgID=msgDesc.getMsgID();
        switch (msgID){
                //通用应答
            case 1:
                currencyAnswer(message);
                break;
                //终端透传上报
            case 0x0900:
                dataPermeanceReport(message);
                break;
                //叉车驾驶员输入信息上报
            case FORKLIFT_DRIVER_INPUT_MSG:
                deviceInputMsgHandle(message);
                break;
            default:{
            }
        }
    }
    /**
     * 处理通用应答
     *
     * @param message
     */
    private void currencyAnswer(Message message) {
        // The data is cast directly to JSONObject, unlike the other two paths, which re-parse its
        // string form.
        JSONObject jsonObject = (JSONObject) message.getData();
        JSONObject msgBodyObject = jsonObject.getJSONObject("msgBody");
        // msgSNACK is the serial number used below to find the subscription and cache entry; if it
        // is absent, the Integer cast unboxes null and throws.
        int msgSNACK = (Integer) msgBodyObject.get("msgSNACK");
        // If result is absent, getIntValue gives 0, which takes the non-success branch below.
        int status = msgBodyObject.getIntValue("result");//指定应答结果
        String monitorId = message.getDesc().getMonitorId();
        String deviceId = message.getDesc().getDeviceId();
        //判断MsgSn是否有效
        if (msgSNACK == 0||StringUtils.isBlank(deviceId)) {
            return;
        }
        // Only answers with a nonzero serial and a non-blank device id get here. The subscription
        // recorded for that serial and device is looked up, and anything other than a type-2
        // subscription stops the handling.
        SubscibeInfoCache infoCache = SubscibeInfoCache.getInstance();
        SubscibeInfo subscibeInfo = infoCache.getUserNameByMsgSnDid(msgSNACK
                , deviceId);
        //判断订阅信息为Null
        if (Objects.isNull(subscibeInfo)||Objects.isNull(subscibeInfo.getType())
                ||subscibeInfo.getType()!=2) {
            return;
        }
        //修改参数状态
        parameterService.updateStatusByMsgSN(msgSNACK,monitorId,status);
        infoCache.delTable(subscibeInfo);
        // A result of 1 only clears the cached command. Any other result, including the default 0,
        // first applies the cached unbind request locally, and clears the cache only when an entry
        // exists.
        if (status == 1) {
            //移除指令缓存
            ForkliftUnbindDriverMsgCurrencyAnswerCache.removeMonitorMsgSnCache(monitorId,msgSNACK);
        }else{
            ForkliftCurrencyAnswerCacheEntity currencyAnswerCacheEntity = ForkliftUnbindDriverMsgCurrencyAnswerCache.getMonitorMsgSnCache(monitorId, msgSNACK);
            if (Objects.nonNull(currencyAnswerCacheEntity)) {
                if(currencyAnswerCacheEntity instanceof ForkliftUnbindDriverEntity){
                    ForkliftUnbindDriverEntity entity=(ForkliftUnbindDriverEntity)currencyAnswerCacheEntity;
                    // unbindType 0 removes the single binding named by bindId, and unbindType 1
                    // removes every driver binding of this monitor; any other value deletes
                    // nothing, but the cache entry is still removed.
                    if (entity.getUnbindType()==0&&Objects.nonNull(entity.getBindId())) {
                        driverRelatedDao.delForkliftDriverRelated(entity.getBindId());
                    }
                    if (entity.getUnbindType()==1) {
                        driverRelatedDao.delForkliftDriverRelatedByMonitorId(Sets.newHashSet(monitorId));
                    }
                }
                // An unbind-area entry deletes the monitor's work area only when it names a
                // non-blank area id.
                if(currencyAnswerCacheEntity instanceof ForkliftUnbindAreaEntity){
                    String areaId=((ForkliftUnbindAreaEntity) currencyAnswerCacheEntity).getAreaId();
                    if (StringUtils.isNotBlank(areaId)) {
                        workAreaService.deleteWorkArea(monitorId,areaId);
                    }
                }
                //移除指令缓存
                ForkliftUnbindDriverMsgCurrencyAnswerCache.removeMonitorMsgSnCache(monitorId,msgSNACK);
            }
        }
        // This runs for every type-2 subscription whatever the result or cache state, so the web
        // side hears every matched answer.
        sendMsgToWeb(subscibeInfo,message);
    }
    /**
     * A subscriber with a user name receives the message on both response topics; without a user
     * name it is broadcast on the first topic only.
     */
    private void sendMsgToWeb(SubscibeInfo subscibeInfo,Message message){
        if (StringUtils.isNotBlank(subscibeInfo.getUserName())) {
            //发送给指定用户消息
            simpMessagingTemplateUtil.sendStatusMsg(
                    subscibeInfo.getUserName(),"/topic/t808_currency_response", message);
            simpMessagingTemplateUtil.sendStatusMsg(
                    subscibeInfo.getUserName(),"/topic/t808_currency_response_1", message);
        }else {
            //发送给所有用户消息
            simpMessagingTemplateUtil.sendStatusMsg("/topic/t808_currency_response", message);
        }
    }

    /**
     *  设备输入信息处理
     * @param message
     */
    private void deviceInputMsgHandle(Message message){
        //获取车id
        MsgDesc desc = message.getDesc();
        // Unlike the pass-through path, a missing type is passed to the factory as null, and only
        // a non-null handler is called, with the monitor id and the parsed body.
        String monitorId = desc.getMonitorId();
        //解析消息数据
        JSONObject metaDataJson = JSON.parseObject(message.getData().toString());
        JSONObject msgBody = metaDataJson.getJSONObject("msgBody");
        Integer type = msgBody.getInteger("type");
        ForkliftDeviceInputMsgHandle inputMsgHandleService = inputMsgHandleFactory.getService(type);
        if (Objects.nonNull(inputMsgHandleService)) {
            inputMsgHandleService.businessProcess(monitorId,msgBody);
        }
    }
    /**
     * 处理终端透传信息上报
     *
     * @param message
     */
    private void dataPermeanceReport(Message message){
            // Reports without a type are skipped. Otherwise the whole message, not just the body,
            // goes to the handler the factory returns for that type, and nothing happens when the
            // factory returns null.
            JSONObject metaDataJson = JSON.parseObject(message.getData().toString());
            JSONObject msgBody = metaDataJson.getJSONObject("msgBody");
            Integer type = msgBody.getInteger("type");
            if (Objects.isNull(type)) {
                return;
            }
            Forklift0x0900Handle handle = reportMsgHandleFactory.getService(type);
            if (Objects.nonNull(handle)) {
                handle.businessProcess(message);
            }
    }
}
