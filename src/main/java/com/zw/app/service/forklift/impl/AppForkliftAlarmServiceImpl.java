/*
 * Serves the app's forklift alarm list, detail and media calls by passing them to the forklift
 * alarm backend and turning its DTOs into app objects. The list path keeps only allowed alarm
 * types and picks the monitor ids: the requested ones, or else the current user's organisation
 * vehicles. It keeps only forklift-type vehicles, builds a paged backend query and converts each
 * row. The detail path adds a SIM card number from Redis and, for one alarm type read from the
 * alarm id, a monitor icon. Each public method catches exceptions, logs them and returns an empty
 * result instead of throwing.
 */
package com.zw.app.service.forklift.impl;

import com.github.pagehelper.Page;
import com.google.common.collect.Sets;
import com.zw.app.annotation.AppMethodVersion;
import com.zw.app.domain.common.AppPageResult;
import com.zw.app.domain.forklift.AppForkliftAlarmDetail;
import com.zw.app.domain.forklift.AppForkliftAlarmList;
import com.zw.app.domain.forklift.AppForkliftAlarmMedia;
import com.zw.app.entity.forklift.AppForkliftAlarmQuery;
import com.zw.app.service.forklift.AppForkliftAlarmService;
import com.zw.forklift_1.dto.alarm.ForkliftAlarmQuery;
import com.zw.forklift_1.dto.paas.ForkliftAlarmDTO;
import com.zw.forklift_1.dto.paas.ForkliftAlarmDetailDTO;
import com.zw.forklift_1.dto.paas.ForkliftAlarmMediaDTO;
import com.zw.forklift_1.service.ForkliftAlarmService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.service.MonitorIconService;
import com.zw.platform.basic.service.MonitorService;
import com.zw.platform.basic.service.UserService;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 叉车报警信息
 */
@Service
public class AppForkliftAlarmServiceImpl implements AppForkliftAlarmService {
    private static final Logger log = LoggerFactory.getLogger(AppForkliftAlarmServiceImpl.class);

    /**
     * Whitelist of alarm type codes the list query accepts; requested types outside this set are
     * dropped before querying.
     */
    private static final Set<Integer> FORKLIFT_ALARM = Sets.newHashSet(
            62001,
            62002,
            62003,
            62004,
            62005,
            62006,
            62007,
            62008,
            62009,
            62010,
            62101,
            62102,
            8
    );

    /**
     * The only alarm type for which the detail result gets a monitor icon; it is also a member of
     * the whitelist above.
     */
    private static final Integer OUT_WORK_AREA_ALARM = 62005;

    /**
     * Backend used for the list, detail and media lookups.
     */
    @Autowired
    private ForkliftAlarmService alarmService;

    /**
     * Supplies the default monitor ids when the request names none.
     */
    @Autowired
    private UserService userService;

    @Autowired
    private MonitorService monitorService;

    @Autowired
    private MonitorIconService monitorIconService;

    @Override
    @AppMethodVersion(url = "/clbs/app/forklift/alarmSearch/list")
    public AppPageResult listForkliftAlarm(AppForkliftAlarmQuery alarmQuery) {
        // 1.参数校验，过滤非法报警类型
        alarmQuery.getAlarmType().retainAll(FORKLIFT_ALARM);
        // retainAll has already changed the request's own type set in place, e.g. {62001, 99}
        // becomes {62001}, while {99} becomes empty and returns an empty page without a backend
        // call.
        if (CollectionUtils.isEmpty(alarmQuery.getAlarmType())) {
            return AppPageResult.defaultResult();
        }

        // 2.查询参数处理
        // 2.1 获取最终查询的车辆id
        Set<String> queryMonitorId = CollectionUtils.isEmpty(alarmQuery.getMonitorIds()) ?
                userService.getCurrentUserOrgVehicleIds() : alarmQuery.getMonitorIds();

        // 2.2 过滤非叉车车辆
        monitorService.filterByContainsVehicleTypeName("叉车", queryMonitorId);
        // Empty when no ids were given and the user's organisation has no vehicles, or when none
        // of the ids are left after the forklift filter; the backend is then skipped.
        if (CollectionUtils.isEmpty(queryMonitorId)) {
            return AppPageResult.defaultResult();
        }

        ForkliftAlarmQuery paramEntity = new ForkliftAlarmQuery();
        // A missing page or page size becomes 0 and is widened to long, e.g. page null with
        // pageSize 20 gives page 0 and limit 20.
        paramEntity.setPage((long) Optional.ofNullable(alarmQuery.getPage()).orElse(0));
        paramEntity.setLimit((long) Optional.ofNullable(alarmQuery.getPageSize()).orElse(0));
        paramEntity.setMonitorIds(queryMonitorId);
        paramEntity.setAlarmTypes(alarmQuery.getAlarmType());
        paramEntity.setStartDate(alarmQuery.getStartDate());
        paramEntity.setEndDate(alarmQuery.getEndDate());
        paramEntity.setHandleStatus(alarmQuery.getHandleStatus());


        try {
            Page<ForkliftAlarmDTO> forkliftAlarmDTOS = alarmService.listAlarmInfo(paramEntity);
            // The result takes its paging data from the backend Page, then its list is replaced by
            // the app-side rows.
            AppPageResult pageResult = new AppPageResult(forkliftAlarmDTOS);
            pageResult.setResultList(convertAlarmDTO(forkliftAlarmDTOS.getResult()));
            return pageResult;
        } catch (Exception e) {
            log.error("查询叉车报警列表异常", e);
            return AppPageResult.defaultResult();
        }
    }

    /**
     * Keeps the backend order and copies only these eight fields per row, with the monitor name
     * used as the plate number; an empty page gives an empty list.
     */
    private List<AppForkliftAlarmList> convertAlarmDTO(List<ForkliftAlarmDTO> forkliftAlarmList) {
        return forkliftAlarmList.stream().map(alarmDTO -> {
            AppForkliftAlarmList result = new AppForkliftAlarmList();
            result.setPlateNumber(alarmDTO.getMonitorName());
            result.setOrgName(alarmDTO.getOrgName());
            result.setDriverName(alarmDTO.getDriverName());
            result.setPhone(alarmDTO.getPhone());
            result.setAlarmTime(alarmDTO.getAlarmTime());
            result.setAlarmEndTime(alarmDTO.getAlarmEndTime());
            result.setPrimaryKey(alarmDTO.getPrimaryKey());
            result.setForkliftAlarmId(alarmDTO.getForkliftAlarmId());

            return result;
        }).collect(Collectors.toList());
    }

    @Override
    @AppMethodVersion(url = "/clbs/app/forklift/alarmSearch/detail")
    public AppForkliftAlarmDetail getForkliftAlarmDetail(String forkliftAlarmId) {
        try {
            ForkliftAlarmDetailDTO alarmDetail = alarmService.getAlarmDetail(forkliftAlarmId);
            // A missing alarm gives an empty detail object rather than null.
            if (Objects.isNull(alarmDetail)) {
                return new AppForkliftAlarmDetail();
            }
            AppForkliftAlarmDetail result = builderAppAlarmDetail(alarmDetail);
            // The SIM number is read from the monitor-info Redis hash, keyed by the monitor id in
            // the DTO.
            result.setSimCardNumber(RedisHelper.hget(RedisKeyEnum.MONITOR_INFO.of(alarmDetail.getMonitorId()),
                    "simCardNumber"));
            // 报警id格式: 监控对象id_..._报警类型
            String[] alarmInfo = forkliftAlarmId.split("_");
            String monitorId = alarmInfo[0];
            // An id with fewer than three segments, or a non-numeric third segment, throws here,
            // and the catch below then discards the detail already built.
            int alarmType = Integer.parseInt(alarmInfo[2]);
            // The int is compared with the unboxed Integer value, so e.g. an id "m1_x_62005" gives
            // type 62005 and an icon for monitor "m1".
            if (alarmType == OUT_WORK_AREA_ALARM) {
                String monitorIcon = monitorIconService.getMonitorIcon(monitorId);
                result.setMonitorIcon(monitorIcon);
            }
            return result;
        } catch (Exception e) {
            // Backend, Redis and id-parsing failures all end here and give an empty detail.
            log.error("查询叉车报警详情异常", e);
            return new AppForkliftAlarmDetail();
        }

    }

    private AppForkliftAlarmDetail builderAppAlarmDetail(ForkliftAlarmDetailDTO alarmDetail) {
        AppForkliftAlarmDetail resultEntity = new AppForkliftAlarmDetail();
        resultEntity.setPlateNumber(alarmDetail.getPlateNumber());
        resultEntity.setMonitorOrgName(alarmDetail.getMonitorOrgName());
        resultEntity.setPowerType(alarmDetail.getPowerType());
        resultEntity.setDriverName(alarmDetail.getDriverName());
        resultEntity.setPhone(alarmDetail.getPhone());
        resultEntity.setCredentialNum(alarmDetail.getCredentialNum());
        resultEntity.setCredentialExpireDate(alarmDetail.getCredentialExpireDate());
        resultEntity.setWorkStatus(alarmDetail.getWorkStatus());
        resultEntity.setAlarmTime(alarmDetail.getAlarmTime());
        resultEntity.setAlarmTypeName(alarmDetail.getAlarmTypeName());
        // The DTO's start-work time is stored under the app field's different name.
        resultEntity.setWorkStartTime(alarmDetail.getStartWorkTime());
        resultEntity.setWorkTime(alarmDetail.getWorkTime());
        resultEntity.setSpeed(alarmDetail.getSpeed());
        resultEntity.setSpeedLimit(alarmDetail.getSpeedLimit());
        resultEntity.setAlarmMedias(alarmDetail.getAlarmMedias());
        resultEntity.setOutAreaLocation(alarmDetail.getOutAreaLocation());
        resultEntity.setAreaInfo(alarmDetail.getAreaInfo());
        resultEntity.setAlarmEndTime(alarmDetail.getAlarmEndTime());

        return resultEntity;
    }

    @Override
    @AppMethodVersion(url = "/clbs/app/forklift/alarmSearch/media")
    public List<AppForkliftAlarmMedia> getForkliftAlarmMedia(String alarmId) {
        try {
            List<ForkliftAlarmMediaDTO> alarmMedia = alarmService.getAlarmMedia(alarmId);
            // A null list from the backend and any failure both give an empty list, so callers
            // cannot tell "no media" from an error.
            if (Objects.isNull(alarmMedia)) {
                return Collections.emptyList();
            }
            return alarmMedia.stream().map(AppForkliftAlarmMedia::from).collect(Collectors.toList());
        } catch (Exception e) {
            log.error("查询叉车报警媒体异常", e);
            return Collections.emptyList();
        }
    }

}
