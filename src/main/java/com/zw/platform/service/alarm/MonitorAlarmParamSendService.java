/*
 * Sends alarm parameters from templates to terminals as 808 set-parameter (0x8103) messages, and
 * asks terminals for their alarm parameters with 0x8106. Each send first stores a subscription in
 * SubscibeInfoCache under the terminal id and a fresh serial number, so that the terminal's reply
 * can be matched to the current user. It then hands the built 808 message to WebSubscribeManager.
 * Template parameters are stored as JSON, and AlarmTemplateParamAnalysisUtils turns them into
 * parameter id and value pairs.
 */
package com.zw.platform.service.alarm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.SystemHelper;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.utils.DeviceHelper;
import com.zw.common.utils.MonitorUtils;
import com.zw.platform.basic.dto.BindDTO;
import com.zw.platform.domain.vas.alram.template.AlarmParameterItemDO;
import com.zw.platform.domain.vas.alram.template.TemplateMonitorDO;
import com.zw.platform.push.controller.SubscibeInfo;
import com.zw.platform.push.controller.SubscibeInfoCache;
import com.zw.platform.repository.vas.alarmTemplate.AlarmTemplateMappingDao;
import com.zw.platform.util.MsgUtil;
import com.zw.platform.util.SendHelper;
import com.zw.platform.util.alarm.template.AlarmTemplateParamAnalysisUtils;
import com.zw.platform.util.common.VehicleUtil;
import com.zw.protocol.msg.t808.T808MsgBody;
import com.zw.protocol.netty.client.manager.WebSubscribeManager;
import com.zw.ws.entity.t808.parameter.T808_0x8103;
import com.zw.ws.entity.t808.parameter.T808_0x8106;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 报警参数模板的参数下发(0x8103)与终端报警参数读取(0x8106)
 */
@Service
public class MonitorAlarmParamSendService {
    /**
     * Directive type under which template deliveries are recorded; it is also appended to the
     * monitor id for the last argument of updateParameterStatus.
     */
    private static final String PARAM_TYPE = "ALARM_PARAM_TEMPLATE_8103";

    @Autowired
    private SendHelper sendHelper;

    @Autowired
    private AlarmTemplateMappingDao alarmTemplateMappingDao;

    /**
     * 下发各监控对象所绑定模板的参数，终端通用应答时更新指令状态；不在线的不下发，状态为 5
     *
     * @return 绑定id -> 指令id
     */
    public Map<Integer, String> sendTemplateParamByBindInfo(List<TemplateMonitorDO> bindInfos) {
        Map<Integer, String> directiveMap = new HashMap<>();
        for (TemplateMonitorDO bindInfo : bindInfos) {
            String monitorId = bindInfo.getMonitorId();
            BindDTO bindDTO = VehicleUtil.getBindInfoByRedis(monitorId);
            // Monitors without binding data are skipped entirely, so they get no entry in the
            // returned map.
            if (bindDTO == null) {
                continue;
            }
            boolean online = MonitorUtils.isOnLine(monitorId);
            // Offline monitors get serial 0, because nothing is sent to them.
            int msgSN = online ? DeviceHelper.serialNumber(monitorId) : 0;
            // The directive status is written before anything is sent: 7 when online, 5 when
            // offline. The map key is the binding id, and the value is the directive id that
            // updateParameterStatus returns.
            directiveMap.put(bindInfo.getId(), sendHelper.updateParameterStatus(bindInfo.getDirectiveId(), msgSN,
                online ? 7 : 5, monitorId, PARAM_TYPE, monitorId + PARAM_TYPE));
            if (online) {
                List<T808_0x8103.ParamItem> paramItems = new ArrayList<>();
                // Each id and value pair from the template becomes one parameter item, and the
                // count written into the body is the number of items.
                AlarmTemplateParamAnalysisUtils.getDeviceParams(getParam(bindInfo)).forEach((id, value) -> {
                    T808_0x8103.ParamItem item = new T808_0x8103.ParamItem();
                    item.setId(id);
                    item.setValue(value);
                    paramItems.add(item);
                });
                T808_0x8103 body = new T808_0x8103();
                body.setParametersCount(paramItems.size());
                body.setParamItems(paramItems);
                // Waits for the general reply 0x0001, which makes send mark the subscription as
                // type 2.
                send(bindDTO, 0x8103, msgSN, body, 0x0001);
            }
        }
        return directiveMap;
    }

    private AlarmParameterItemDO getParam(TemplateMonitorDO bindInfo) {
        // A null or empty paramValue parses to null, so an empty parameter object is used instead.
        AlarmParameterItemDO param = JSON.parseObject(bindInfo.getParamValue(), AlarmParameterItemDO.class);
        return param == null ? new AlarmParameterItemDO() : param;
    }

    /**
     * 查询终端的报警参数：所绑定模板下发的参数，未绑定模板时为 808 的报警参数
     *
     * @return 成功时为下发的流水号 msgSn，终端以 0x0104 应答
     */
    public JsonResultBean getAlarmParamBySend8106(String monitorId) {
        // An offline terminal fails at once, before any serial number is taken or any message is
        // sent.
        if (!MonitorUtils.isOnLine(monitorId)) {
            return new JsonResultBean(false, "终端离线");
        }
        List<TemplateMonitorDO> bindInfos =
            alarmTemplateMappingDao.listMonitorTemplateInfo(Collections.singletonList(monitorId));
        // With no binding, the request asks for the fixed list ALARM_PARAM_IDS. With a binding, it
        // asks only for the ids the first bound template would set, so the read covers what was
        // delivered.
        List<Integer> paramIds = bindInfos.isEmpty() ? AlarmTemplateParamAnalysisUtils.ALARM_PARAM_IDS
            : new ArrayList<>(AlarmTemplateParamAnalysisUtils.getDeviceParams(getParam(bindInfos.get(0))).keySet());
        T808_0x8106 body = new T808_0x8106();
        body.setParametersCount(paramIds.size());
        body.setParamIds(paramIds);
        int msgSN = DeviceHelper.serialNumber(monitorId);
        send(VehicleUtil.getBindInfoByRedis(monitorId), 0x8106, msgSN, body, 0x0104);
        JSONObject result = new JSONObject();
        // The serial number goes back to the caller so it can be matched against the terminal's
        // 0x0104 reply.
        result.put("msgSn", msgSN);
        return new JsonResultBean(result);
    }

    private void send(BindDTO bindDTO, int msgId, int msgSN, T808MsgBody body, int respMsgId) {
        // The subscription is stored before the message goes out, so a reply that arrives quickly
        // still finds it. Type 2 is set only when waiting for the general reply 0x0001.
        SubscibeInfoCache.getInstance().putTable(new SubscibeInfo(SystemHelper.getCurrentUsername(),
            bindDTO.getDeviceId(), msgSN, respMsgId, respMsgId == 0x0001 ? 2 : 0));
        // The 808 message is built from the terminal's SIM number and device type, then sent with
        // the message id and terminal id.
        WebSubscribeManager.getInstance().sendMsgToAll(
            MsgUtil.get808Message(bindDTO.getSimCardNumber(), msgId, msgSN, body, bindDTO.getDeviceType()),
            msgId, bindDTO.getDeviceId());
    }
}
