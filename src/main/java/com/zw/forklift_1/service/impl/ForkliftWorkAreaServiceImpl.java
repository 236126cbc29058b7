/*
 * Manages the one polygon work area a forklift monitor may have. It lists polygon fences in the
 * user's organisations, binds an area to a monitor by writing a fence config and a work-area row
 * under a short Redis lock, and sends area or unbind commands to the device. It also reports the
 * binding with its last send and unbind status, and removes bindings on request or when fences are
 * deleted. sendWorkAreaToDevice calls addWorkArea before sending, so every send first saves or
 * confirms the binding. Binding changes are announced through ZMQFencePub and logged with the
 * monitor name and plate colour read from the Redis monitor info hash.
 */
package com.zw.forklift_1.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Sets;
import com.zw.common.SystemHelper;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.DateUtil;
import com.zw.forklift_1.common.ForkliftDeviceMsgDownHelper;
import com.zw.forklift_1.common.ForkliftUnbindDriverMsgCurrencyAnswerCache;
import com.zw.forklift_1.constant.ForkliftRedisKeyEnum;
import com.zw.forklift_1.domain.ForkliftWorkAreaDO;
import com.zw.forklift_1.dto.device.ForkliftMsgDownBack;
import com.zw.forklift_1.dto.device.cache.ForkliftUnbindAreaEntity;
import com.zw.forklift_1.dto.workarea.ForkliftWorkAreaDTO;
import com.zw.forklift_1.dto.workarea.req.ForkliftWorkAreaSendReq;
import com.zw.forklift_1.repository.ForkliftWorkAreaDao;
import com.zw.forklift_1.service.ForkliftWorkAreaService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.core.RedisKey;
import com.zw.platform.basic.event.FenceDeleteEvent;
import com.zw.platform.basic.service.IpAddressService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.domain.functionconfig.FenceInfo;
import com.zw.platform.domain.functionconfig.form.FenceConfigForm;
import com.zw.platform.domain.reportManagement.form.LogSearchForm;
import com.zw.platform.domain.systems.Directive;
import com.zw.platform.dto.fence.FenceListDTO;
import com.zw.platform.push.mqserver.ZMQFencePub;
import com.zw.platform.repository.modules.FenceConfigDao;
import com.zw.platform.repository.modules.ParameterDao;
import com.zw.platform.service.functionconfig.FenceService;
import com.zw.platform.service.reportManagement.LogSearchService;
import com.zw.platform.util.CommonUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

/**
 * @Description 工作区域实现类
 **/
@Service
public class ForkliftWorkAreaServiceImpl implements ForkliftWorkAreaService, IpAddressService {
    private static final Logger logger = LoggerFactory.getLogger(ForkliftWorkAreaServiceImpl.class);
    //针对叉车的业务，默认区域为多边形
    private static final Set<String> DEFAULT_AREA_TYPE = Sets.newHashSet("zw_m_polygon");

    @Autowired
    private FenceService fenceService;

    @Autowired
    private UserService userService;

    @Autowired
    private ForkliftDeviceMsgDownHelper deviceMsgDownHelper;

    @Autowired
    private ForkliftWorkAreaDao forkliftWorkAreaDao;

    @Autowired
    private ParameterDao parameterDao;

    @Autowired
    private FenceConfigDao fenceConfigDao;

    @Autowired
    private LogSearchService logSearchService;

    /**
     * Queries fences once per type in DEFAULT_AREA_TYPE, which here holds only the polygon type. A
     * failing query is logged and that type is skipped instead of failing the whole list.
     */
    @Override
    public List<FenceListDTO> listFenceByType() {
        List<FenceListDTO> result = new ArrayList<>();
        //1.构建当前用户有权限的组织id集合
        List<String> orgIds = userService.getCurrentUserOrgIds();
        //2.根据规定的集合类型去遍历 得到对应的集合数据
        for (String type : DEFAULT_AREA_TYPE) {
            List<Map<String, Object>> fenceList = null;
            try {
                fenceList = fenceService.findFenceByType(type, orgIds);
            } catch (Exception e) {
                logger.error("查询围栏失败", e);
                continue;
            }
            if (CollectionUtils.isEmpty(fenceList)) {
                continue;
            }
            //3.转换为围栏列表对象，过滤掉id或名称为空的数据
            result.addAll(fenceList.stream().filter(MapUtils::isNotEmpty).map(fence -> {
                // A missing id or name becomes an empty string, and the filter below then drops
                // that entry.
                String fenceInfoId = fence.getOrDefault("id", "").toString();
                String fenceName = fence.getOrDefault("name", "").toString();
                FenceListDTO fenceDTO = new FenceListDTO();
                fenceDTO.setFenceInfoId(fenceInfoId);
                fenceDTO.setFenceName(fenceName);
                fenceDTO.setFenceType(convertFenceTypeName(type));
                return fenceDTO;
            }).filter(obj -> StringUtils.isNotBlank(obj.getFenceInfoId()) && StringUtils.isNotBlank(obj.getFenceName()))
                    .collect(Collectors.toList()));
        }
        return result;
    }

    /**
     * Maps internal fence type codes to the Chinese display labels. Any code not listed gets the
     * unknown-type label.
     */
    private String convertFenceTypeName(String fenceType) {
        String fenceTypeName;
        switch (fenceType) {
            case "zw_m_marker":
                fenceTypeName = "标注";
                break;
            case "zw_m_line":
                fenceTypeName = "线路";
                break;
            case "zw_m_rectangle":
                fenceTypeName = "矩形";
                break;
            case "zw_m_circle":
                fenceTypeName = "圆形";
                break;
            case "zw_m_polygon":
                fenceTypeName = "多边形";
                break;
            case "zw_m_administration":
                fenceTypeName = "行政区划";
                break;
            case "zw_m_travel_line":
                fenceTypeName = "导航线路";
                break;
            default:
                fenceTypeName = "未知类型";

        }
        return fenceTypeName;
    }

    @Override
    public int sendWorkAreaToDevice(ForkliftWorkAreaSendReq req) {
        // The monitor must have a MONITOR_INFO entry in Redis; a blank id is rejected before Redis
        // is checked.
        if (StringUtils.isBlank(req.getMonitorId()) || !RedisHelper.isContainsKey(RedisKeyEnum.MONITOR_INFO.of(req.getMonitorId()))) {
            throw new BusinessException("监控对象不存在");
        }
        //1.保存数据到数据库
        addWorkArea(req);
        //2.获取完整的围栏信息以及经纬度坐标点
        JSONObject fenceDetail = fenceService.getFenceDetail(req.getAreaId());
        // The device message needs both the fence type and its coordinate data, so a detail
        // missing either key counts as a nonexistent area.
        if (Objects.isNull(fenceDetail) || fenceDetail.isEmpty() || !fenceDetail.containsKey("fenceType") || !fenceDetail.containsKey("fenceData")) {
            throw new BusinessException("工作区域不存在");
        }
        // Puts the area id into the detail map alongside the geometry before it goes to the device
        // helper.
        fenceDetail.put("fenceInfoId", req.getAreaId());
        //3.将工作区域信息下发给设备
        ForkliftMsgDownBack downBack = deviceMsgDownHelper.sendForkliftWorkArea(req.getMonitorId(), fenceDetail);
        // Returns the serial number of the downlink message, which callers can use to follow the
        // command.
        return downBack.getMsgNum();
    }

    /**
     * @param monitorId
     * @param workAreaName
     * @return void
     * @purpose 记录设置工作区域的日志
     */
    private void addWorkAreaLog(String monitorId, String workAreaName) {
        String message = "%s 设置工作区域 %s";
        Map<String, String> monitorInfo = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId), "name", "plateColor");
        String monitorName = monitorInfo.get("name");
        String plateColor = monitorInfo.get("plateColor");
        // Log source "3" and the module label match those used in deleteWorkAreaLog. The IP
        // address comes from the IpAddressService default method.
        logSearchService.addLog(getIpAddress(), String.format(message, monitorName, workAreaName), "3", "叉车管理-设置工作区域", monitorName, plateColor);
    }

    /**
     * Returns the fence name only for an existing polygon fence. A missing fence, another type or
     * any exception all give "", which callers treat as an area that does not exist.
     */
    private String checkArea(String areaId) {
        try {
            FenceInfo fenceInfo = fenceService.getFenceInfoById(areaId);
            if (Objects.isNull(fenceInfo) || !DEFAULT_AREA_TYPE.contains(fenceInfo.getType())) {
                return "";
            }
            return fenceInfo.getFenceName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds an alarm config that raises alarms on leaving the area, to both driver and platform,
     * and none on entering.
     */
    private FenceConfigForm builderFenceConfigDO(String monitorId, String fenceInfoId) {
        FenceConfigForm fenceConfigForm = new FenceConfigForm();
        fenceConfigForm.setFenceId(fenceInfoId);
        fenceConfigForm.setVehicleId(monitorId);
        fenceConfigForm.setSendFenceType(0);
        fenceConfigForm.setAlarmOutDriver(1);
        fenceConfigForm.setAlarmOutPlatform((short)1);
        fenceConfigForm.setAlarmInDriver(0);
        fenceConfigForm.setAlarmInPlatform((short)0);
        fenceConfigForm.setOpenDoor(0);
        fenceConfigForm.setCommunicationFlag(0);
        fenceConfigForm.setGnssFlag(0);
        // The send-down id is derived from the fence id's hash with hyphens removed, so the same
        // fence always gets the same id.
        fenceConfigForm.setSendDownId(CommonUtil.abs(fenceInfoId.replaceAll("-", "").hashCode()));
        fenceConfigForm.setFlag(1);
        return fenceConfigForm;
    }

    /**
     * @return void
     * @purpose 推送电子围栏变更通知
     */
    private void pushFenceChangeMsg() {
        // A failed notification is only logged, so a database change already made is not undone by
        // a push error.
        try {
            ZMQFencePub.pubChangeFence("6");
        } catch (Exception e) {
            logger.error("工作区域变更调用ZMQFencePub的方法出错", e);
        }
    }

    /**
     * Stamps the binding with the current time and the current username.
     */
    private ForkliftWorkAreaDO builderWorkDetail(ForkliftWorkAreaSendReq req) {
        ForkliftWorkAreaDO areaDO = new ForkliftWorkAreaDO();
        areaDO.setMonitorId(req.getMonitorId());
        areaDO.setAreaId(req.getAreaId());
        areaDO.setPlatformAlarm(req.getPlatformAlarm());
        areaDO.setCreateDataTime(LocalDateTime.now());
        areaDO.setCreateDataUsername(SystemHelper.getCurrentUsername());
        return areaDO;
    }

    @Override
    public int sendUnbindWorkAreaMsgToDevice(ForkliftWorkAreaSendReq req) {
        try {
            //1.获取监控对象绑定的工作区域
            ForkliftWorkAreaDO workArea = forkliftWorkAreaDao.getWorkAreaByMonitorId(req.getMonitorId());
            // Unbinding needs both the stored binding and its fence; missing either is reported as
            // a business error.
            if (Objects.isNull(workArea)) {
                throw new BusinessException("工作区域不存在");
            }
            //2.获取区域信息
            FenceInfo fenceInfo = fenceService.findFenceInfoById(workArea.getAreaId());
            if (Objects.isNull(fenceInfo)) {
                throw new BusinessException("工作区域不存在");
            }
            //3.下发解绑指令，并在回调中缓存流水号与解绑区域的对应关系
            ForkliftMsgDownBack downBack = deviceMsgDownHelper.sendUnbindForkliftWorkArea(req.getMonitorId(), fenceInfo,
                    msgNum -> ForkliftUnbindDriverMsgCurrencyAnswerCache.addMonitorMsgSnCache(req.getMonitorId(), msgNum, new ForkliftUnbindAreaEntity(workArea.getAreaId())));
            return downBack.getMsgNum();
        } catch (BusinessException businessException) {
            // Business errors reach the caller unchanged; any other failure is logged and reported
            // as serial number 0. The binding row is not removed here.
            throw businessException;
        } catch (Exception e) {
            logger.error("下发工作区域解绑指令失败", e);
            return 0;
        }
    }

    @Override
    public ForkliftWorkAreaDTO getWorkAreaInfo(String monitorId) {
        //1.构建工作区域对象dto
        ForkliftWorkAreaDTO workAreaDTO = new ForkliftWorkAreaDTO();
        //2.填充监控对象绑定的工作区域数据
        builderAreaInfo(monitorId, workAreaDTO);
        //3.获取最后一次发送参数信息
        Directive sendAllLastParam = parameterDao.findLastParameterByType(monitorId,
                monitorId + ForkliftDeviceMsgDownHelper.DEFAULT_WORK_AREA_SEND, ForkliftDeviceMsgDownHelper.DEFAULT_WORK_AREA_SEND);
        //补充最后一次发送时间，状态
        if (Objects.nonNull(sendAllLastParam)) {
            // The stored send time is converted to LocalDateTime in DateUtil.DEFAULT_ZONE.
            workAreaDTO.setSendTime(LocalDateTime.ofInstant(sendAllLastParam.getDownTime().toInstant(), DateUtil.DEFAULT_ZONE));
            workAreaDTO.setSendState(sendAllLastParam.getStatus());
        }
        //4.获取最后一次解绑参数信息
        Directive unbindAllLastParam = parameterDao.findLastParameterByType(monitorId,
                monitorId + ForkliftDeviceMsgDownHelper.DEFAULT_WORK_AREA_UNBIND, ForkliftDeviceMsgDownHelper.DEFAULT_WORK_AREA_UNBIND);
        //补充最后一次解绑时间，状态
        if (Objects.nonNull(unbindAllLastParam)) {
            workAreaDTO.setUnbindTime(LocalDateTime.ofInstant(unbindAllLastParam.getDownTime().toInstant(), DateUtil.DEFAULT_ZONE));
            workAreaDTO.setUnbindState(unbindAllLastParam.getStatus());
        }
        return workAreaDTO;
    }


    /**
     * @purpose 填充监控对象绑定的工作区域数据
     * @param monitorId
     * @param workAreaDTO
     * @return void
     */
    private void builderAreaInfo(String monitorId, ForkliftWorkAreaDTO workAreaDTO) {
        ForkliftWorkAreaDO workAreaDO = forkliftWorkAreaDao.getWorkAreaByMonitorId(monitorId);
        if (Objects.isNull(workAreaDO)) {
            return;
        }
        workAreaDTO.setPlatformAlarm(workAreaDO.getPlatformAlarm());
        try {
            FenceInfo fenceInfo = fenceService.getFenceInfoById(workAreaDO.getAreaId());
            if (Objects.isNull(fenceInfo)) {
                return;
            }
            workAreaDTO.setFenceName(fenceInfo.getFenceName());
            workAreaDTO.setFenceType(convertFenceTypeName(fenceInfo.getType()));
            workAreaDTO.setAreaId(workAreaDO.getAreaId());
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void deleteWorkArea(String monitorId, String areaId) {
        ForkliftWorkAreaDO workArea;
        // With an area id given, nothing happens unless that exact binding exists; without one,
        // any binding of the monitor qualifies.
        if (StringUtils.isNotBlank(areaId)) {
            workArea = forkliftWorkAreaDao.getWorkArea(monitorId, areaId);
        } else {
            workArea = forkliftWorkAreaDao.getWorkAreaByMonitorId(monitorId);
        }
        if (Objects.isNull(workArea)) {
            return;
        }
        // 删除绑定
        forkliftWorkAreaDao.deleteWorkAreaByMonitorId(monitorId);
        // 解绑围栏配置
        String fenceConfigId = fenceConfigDao.getConfigIdByMonitorIdAndFenceId(monitorId, workArea.getAreaId());
        if (StringUtils.isNotBlank(fenceConfigId)) {
            fenceConfigDao.unbindFence(fenceConfigId);
            // A push is sent only when platform alarm was 1. That is the case where addWorkArea
            // set alarm source 2.
            if (Objects.equals(workArea.getPlatformAlarm(), 1)) {
                // 解绑成功且平台报警，推送变更
                pushFenceChangeMsg();
            }
        }
        // 记录解除日志
        deleteWorkAreaLog(monitorId, checkArea(workArea.getAreaId()));
    }

    private void deleteWorkAreaLog(String monitorId, String workAreaName) {
        String message = "%s 解除工作区域 %s";
        Map<String, String> monitorInfo = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId), "name",
                "plateColor", "orgId");
        String monitorName = monitorInfo.get("name");
        String plateColor = monitorInfo.get("plateColor");
        String orgId = monitorInfo.get("orgId");
        LogSearchForm logForm = new LogSearchForm();
        logForm.setEventDate(new Date());
        logForm.setMessage(String.format(message, monitorName, workAreaName));
        logForm.setLogSource("3");
        logForm.setModule("叉车管理-设置工作区域");
        logForm.setGroupId(orgId);
        logForm.setBrand(monitorName);
        // The plate colour hash field may be empty or the text "null"; both become null, and any
        // other value is parsed as an integer.
        logForm.setPlateColor(StringUtils.isEmpty(plateColor) || Objects.equals(plateColor, "null") ? null : Integer.valueOf(plateColor));
        logSearchService.addLogBean(logForm);
    }

    @Override
    public void addWorkArea(ForkliftWorkAreaSendReq req) throws BusinessException {
        // Rejects ids that are not existing polygon fences before taking the lock.
        String workAreaName = checkArea(req.getAreaId());
        if (StringUtils.isBlank(workAreaName)) {
            throw new BusinessException("工作区域不存在");
        }
        RedisKey monitorAreaSetLock = ForkliftRedisKeyEnum.FORKLIFT_SET_AREA_LOCK.of(req.getMonitorId());
        // 区域设置锁
        if (!RedisHelper.setStringNxAndExpire(monitorAreaSetLock, req.getMonitorId(), 10)) {
            throw new BusinessException("系统繁忙,请稍后重试");
        }
        try {
            ForkliftWorkAreaDO beforeWorkArea = forkliftWorkAreaDao.getWorkAreaByMonitorId(req.getMonitorId());
            // Binding the same area again is allowed; a different area is rejected while one is
            // already bound.
            if (Objects.nonNull(beforeWorkArea) && !beforeWorkArea.getAreaId().equals(req.getAreaId())) {
                // 当前业务下监控目标仅可设置一个区域
                throw new BusinessException("目前仅支持设置一个工作区域");
            }
            // 首次设置或报警源发生变化时才保存配置
            String fenceConfigId = fenceConfigDao.getConfigIdByMonitorIdAndFenceId(req.getMonitorId(), req.getAreaId());
            // Writes only on first binding or when the platform alarm flag changes. For example,
            // an area bound with alarm 0 and requested again with 0 does nothing, while a request
            // with 1 updates the existing config, identified by its id, and re-saves the binding.
            if (Objects.isNull(beforeWorkArea) || !beforeWorkArea.getPlatformAlarm().equals(req.getPlatformAlarm())) {
                FenceConfigForm fenceConfigDO = builderFenceConfigDO(req.getMonitorId(), req.getAreaId());
                if (StringUtils.isNotBlank(fenceConfigId)) {
                    fenceConfigDO.setId(fenceConfigId);
                }
                // Platform alarm 1 sets alarm source 2; any other value sets 0.
                fenceConfigDO.setAlarmSource(Objects.equals(1, req.getPlatformAlarm()) ? 2 : 0);
                // 先保存工作区域配置信息，然后再保存到工作区域表
                boolean addConfigResult = fenceConfigDao.addOrUpdateFenceConfig(fenceConfigDO);
                if (!addConfigResult) {
                    throw new BusinessException("工作区域不存在");
                }
                boolean result = forkliftWorkAreaDao.addWorkArea(builderWorkDetail(req));
                if (!result) {
                    throw new BusinessException("工作区域不存在");
                }
                pushFenceChangeMsg();
                addWorkAreaLog(req.getMonitorId(), workAreaName);
            }
        } finally {
            // Releases the lock on every path, including the business errors thrown above.
            RedisHelper.delete(monitorAreaSetLock);
        }
    }

    @EventListener
    public void fenceDeleteEvent(FenceDeleteEvent event) {
        // Removes bindings for all deleted fence ids in one batch. Fence configs are not touched
        // and no device message is sent.
        if (Objects.isNull(event) || CollectionUtils.isEmpty(event.getFenceInfoId())) {
            return;
        }
        // 批量解绑围栏
        forkliftWorkAreaDao.deleteWorkAreaByAreaId(event.getFenceInfoId());
    }
}
