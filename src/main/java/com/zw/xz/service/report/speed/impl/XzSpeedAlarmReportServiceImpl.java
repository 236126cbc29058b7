/*
 * Builds the over-speed alarm report as a paged statistics list over many monitors and a paged
 * detail list for one monitor. Both list methods send a parameter map over HTTP to a remote paging
 * service. They hand the response string to PassCloudResultBean.getPageInstance with a converter
 * that parses the items and fills in monitor and organization attributes read from Redis hashes.
 * The two export methods only package query conditions into an OfflineExportInfo and call no
 * remote service here. The only state is the injected MonitorService, used for keyword filtering.
 */
package com.zw.xz.service.report.speed.impl;

import com.alibaba.fastjson.JSONObject;
import com.zw.cb.domain.OffLineExportBusinessId;
import com.zw.common.domain.PassCloudResultBean;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.HttpClientUtil;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.service.MonitorService;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.platform.domain.basicinfo.enums.PlateColor;
import com.zw.platform.dto.alarm.AlarmPageInfoDto;
import com.zw.platform.util.report.PaasCloudAlarmUrlEnum;
import com.zw.xz.constant.XzPaasCloudUrlEnum;
import com.zw.xz.dto.report.speed.XzMonitorSpeedDTO;
import com.zw.xz.dto.report.speed.XzMonitorSpeedDetailDTO;
import com.zw.xz.dto.report.speed.query.XzMonitorSpeedDetailQuery;
import com.zw.xz.dto.report.speed.query.XzMonitorSpeedQuery;
import com.zw.xz.service.report.speed.XzSpeedAlarmReportService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class XzSpeedAlarmReportServiceImpl implements XzSpeedAlarmReportService {

    @Autowired
    private MonitorService monitorService;

    @Override
    public PassCloudResultBean listMonitorReport(XzMonitorSpeedQuery query) {
        // Both dates are required because getReportQueryParam formats them without null checks; a
        // missing date returns the default empty page and no request is sent.
        if (Objects.isNull(query.getStartDate()) || Objects.isNull(query.getEndDate())) {
            return PassCloudResultBean.getDefaultPageInstance();
        }

        // MonitorService.filterByKeyword receives the keyword, the field name "name" and the
        // query's own monitor id collection; this runs before the emptiness check below, so that
        // check sees the collection as it stands after filtering.
        if (StringUtils.isNotBlank(query.getSimpleQueryParam())) {
            monitorService.filterByKeyword(query.getSimpleQueryParam(), "name", query.getMonitorIds());
        }

        // An empty or null monitor collection ends the call with the default empty page rather
        // than a request with a blank monitorIds value.
        if (CollectionUtils.isEmpty(query.getMonitorIds())) {
            return PassCloudResultBean.getDefaultPageInstance();
        }

        // The raw response string is not parsed here; getPageInstance receives it together with
        // assembleStatisticList, which turns the items into enriched rows.
        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.OVER_SPEED_ALARM_STATISTIC_REPORT_URL,
                getReportQueryParam(query));

        return PassCloudResultBean.getPageInstance(queryResult, this::assembleStatisticList);
    }

    /**
     * Monitor ids are comma-joined, so ids a and b become "a,b"; dates are formatted as yyyyMMdd;
     * a null threshold is sent as "0"; limit is sent under the key pageSize.
     */
    private Map<String,String> getReportQueryParam(XzMonitorSpeedQuery query){
        Map<String, String> queryParam = new HashMap<>();
        queryParam.put("monitorIds",String.join(",",query.getMonitorIds()));
        queryParam.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        queryParam.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        queryParam.put("matchModel", String.valueOf(query.getMatchModel()));
        queryParam.put("thresholdValue", Objects.isNull(query.getThresholdValue()) ? "0"
                : query.getThresholdValue().toString());
        queryParam.put("page", String.valueOf(query.getPage()));
        queryParam.put("pageSize", String.valueOf(query.getLimit()));

        return queryParam;
    }

    /**
     * Returns a new empty list when the items parse to null or empty, so no Redis reads happen for
     * an empty page.
     */
    private List<XzMonitorSpeedDTO> assembleStatisticList(String items) {
        List<XzMonitorSpeedDTO> monitorSpeedDTOS = JSONObject.parseArray(items, XzMonitorSpeedDTO.class);
        if (CollectionUtils.isEmpty(monitorSpeedDTOS)) {
            return new ArrayList<>();
        }
        // Ids are collected into a set, so a monitor appearing in several rows is looked up only
        // once in each batch read.
        Set<String> monitorIds = monitorSpeedDTOS.stream().map(XzMonitorSpeedDTO::getMonitorId).collect(Collectors.toSet());
        //车辆基本信息
        Map<String, Map<String, String>> monitorInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds),
                "id", "id", "name", "orgId", "vehicleTypeName", "plateColor", "monitorRegionName");
        //车队基本信息
        List<String> monitorOrgId =  RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds), "orgId");
        // Organization hashes are keyed by the orgId values read from the monitor hashes in the
        // previous call, so organization data depends on that monitor lookup.
        Map<String, Map<String, String>> orgInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.ORGANIZATION_INFO.ofs(monitorOrgId),
                "id", "id", "name", "operation", "areaName");
        monitorSpeedDTOS.forEach(entity -> {
            String monitorId = entity.getMonitorId();
            // A monitor or organization missing from Redis yields an empty map, so every text
            // field falls back to "" instead of null.
            Map<String, String> monitorInfo = monitorInfoMap.getOrDefault(monitorId, new HashMap<>());
            String monitorName = monitorInfo.getOrDefault("name", "");
            String vehicleType = monitorInfo.getOrDefault("vehicleTypeName", "");
            // The stored plate color code is converted to its display name, or to blank when the
            // code is not recognised.
            String plateColor = PlateColor.getNameOrBlankByCode(monitorInfo.getOrDefault("plateColor", ""));
            String orgId = monitorInfo.getOrDefault("orgId", "");
            Map<String, String> orgInfo = orgInfoMap.getOrDefault(orgId, new HashMap<>());
            String orgName = orgInfo.getOrDefault("name", "");
            String operation = orgInfo.getOrDefault("operation", "");
            // The area comes from the monitor hash's monitorRegionName field, not from the
            // organization hash.
            String areaName = monitorInfo.getOrDefault("monitorRegionName", "");

            entity.setMonitorName(monitorName);
            entity.setVehicleType(vehicleType);
            entity.setPlateColor(plateColor);
            entity.setOrgName(orgName);
            entity.setIndustry(operation);
            entity.setArea(areaName);
            // A null duration leaves durationStr unset; otherwise the value is cut to int before
            // DateUtil.formatTime renders it.
            if (Objects.nonNull(entity.getDuration())) {
                entity.setDurationStr(DateUtil.formatTime(entity.getDuration().intValue()));
            }
        });

        return monitorSpeedDTOS;
    }

    @Override
    public OfflineExportInfo exportMonitorReport(XzMonitorSpeedQuery query) {
        // Unlike listMonitorReport, this method does not check for null dates or an empty monitor
        // collection, so a null start or end date fails when it is formatted.
        OfflineExportInfo offlineExportInfo = OfflineExportInfo.getInstance("超速报警统计", "超速报警统计.xlsx");
        // A TreeMap keeps the condition keys in sorted order. The conditions carry no page or
        // pageSize, so the export is not limited to the page on screen.
        TreeMap<String, String> queryParam = new TreeMap<>();
        if (StringUtils.isNotBlank(query.getSimpleQueryParam())) {
            monitorService.filterByKeyword(query.getSimpleQueryParam(), "name", query.getMonitorIds());
        }
        queryParam.put("monitorIds",String.join(",",query.getMonitorIds()));
        queryParam.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        queryParam.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        queryParam.put("matchModel", String.valueOf(query.getMatchModel()));
        queryParam.put("thresholdValue", Objects.isNull(query.getThresholdValue()) ? "0"
                : query.getThresholdValue().toString());
        offlineExportInfo.assembleCondition(queryParam, OffLineExportBusinessId.XZ_OVER_SPEED_ALARM_REPORT);
        return offlineExportInfo;

    }

    @Override
    public PassCloudResultBean listMonitorDetail(XzMonitorSpeedDetailQuery query) {
        /*
            封装查询条件及请求数据
         */
        if (StringUtils.isBlank(query.getMonitorId()) || Objects.isNull(query.getStartDate()) || Objects.isNull(query.getEndDate())) {
            return PassCloudResultBean.getDefaultPageInstance();
        }
        // This request uses the general alarm paging endpoint filtered to one monitor, not the
        // statistics endpoint used by listMonitorReport.
        Map<String, String> queryParam = new HashMap<>(16);
        queryParam.put("monitorIds", query.getMonitorId());
        // The alarm type code is fixed, so only that one alarm type is requested for the monitor.
        queryParam.put("alarmTypes", "76");
        // Whole-day bounds are built by appending a time to the date: start at 000000 and end at
        // 235959, so both end dates are included in full.
        queryParam.put("startTime", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")) + "000000");
        queryParam.put("endTime", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")) + "235959");
        queryParam.put("page", String.valueOf(query.getPage()));
        queryParam.put("pageSize", String.valueOf(query.getLimit()));
        queryParam.put("timeRangeFlag", "0");
        String paasResultStr = HttpClientUtil.send(PaasCloudAlarmUrlEnum.PAGE_QUERY_ALARM_INFO, queryParam);

        // The lambda captures the monitor id because every row on the page belongs to that
        // monitor, so assembleDetailList enriches all rows from one lookup.
        return PassCloudResultBean.getPageInstance(paasResultStr, items -> assembleDetailList(query.getMonitorId(), items));
    }

    /**
     * Monitor and organization hashes are read once per page, not once per alarm, because all
     * alarms share the same monitor.
     */
    private List<XzMonitorSpeedDetailDTO> assembleDetailList(String monitorId, String items) {
        List<AlarmPageInfoDto> alarmPageInfoDtos = JSONObject.parseArray(items, AlarmPageInfoDto.class);
        if (CollectionUtils.isEmpty(alarmPageInfoDtos)) {
            return new ArrayList<>();
        }
        /*
            车辆信息从Redis中获取
         */
        Map<String, String> monitorInfo = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId), "orgId",
                "orgName", "vehicleTypeName", "plateColor", "name", "monitorRegionName");
        //车队基本信息
        Map<String, String> orgInfo = RedisHelper.getHashMap(RedisKeyEnum.ORGANIZATION_INFO.of(monitorInfo.get("orgId")),
                "operation", "areaName");
        // The organization name is read from the monitor hash's orgName field, while the industry
        // comes from the organization hash.
        String orgName = monitorInfo.getOrDefault("orgName", "");
        String vehicleType = monitorInfo.getOrDefault("vehicleTypeName", "");
        String plateColor = PlateColor.getNameOrBlankByCode(monitorInfo.getOrDefault("plateColor", ""));
        String operation = orgInfo.getOrDefault("operation", "");
        String areaName = monitorInfo.getOrDefault("monitorRegionName", "");
        String monitorName = monitorInfo.getOrDefault("name", "");

        /*
            处理报警数据
         */
        List<XzMonitorSpeedDetailDTO> detailDTOList = new ArrayList<>();
        for (AlarmPageInfoDto alarmPageInfoDto : alarmPageInfoDtos) {
            XzMonitorSpeedDetailDTO speedDetailDTO = new XzMonitorSpeedDetailDTO();
            speedDetailDTO.setMonitorName(monitorName);
            speedDetailDTO.setOrgName(orgName);
            speedDetailDTO.setPlateColor(plateColor);
            speedDetailDTO.setVehicleType(vehicleType);
            speedDetailDTO.setArea(areaName);
            speedDetailDTO.setIndustry(operation);

            // A null speedTime leaves both duration fields unset; otherwise the value is cut to
            // int, stored as a long duration and formatted for display.
            if (Objects.nonNull(alarmPageInfoDto.getSpeedTime())) {
                speedDetailDTO.setDuration((long) alarmPageInfoDto.getSpeedTime().intValue());
                speedDetailDTO.setDurationStr(DateUtil.formatTime(alarmPageInfoDto.getSpeedTime().intValue()));
            }
            // DateUtil.formatSSS formats the alarm start and end times with the pattern yyyy-MM-dd
            // HH:mm:ss.
            speedDetailDTO.setStartTime(DateUtil.formatSSS(alarmPageInfoDto.getAlarmStartTime(), "yyyy-MM-dd HH:mm:ss"));
            speedDetailDTO.setStartAddress(alarmPageInfoDto.getAlarmStartAddress());
            speedDetailDTO.setEndTime(DateUtil.formatSSS(alarmPageInfoDto.getAlarmEndTime(), "yyyy-MM-dd HH:mm:ss"));
            speedDetailDTO.setEndAddress(alarmPageInfoDto.getAlarmEndAddress());
            // A null maximum speed leaves the field unset instead of writing "null".
            if (Objects.nonNull(alarmPageInfoDto.getMaxSpeed())) {
                speedDetailDTO.setMaxSpeed(alarmPageInfoDto.getMaxSpeed().toString());
            }
            detailDTOList.add(speedDetailDTO);
        }

        return detailDTOList;
    }

    @Override
    public OfflineExportInfo exportMonitorDetail(XzMonitorSpeedDetailQuery query) {
        // The export has no check on the monitor id or the dates. It reuses the list request's
        // monitor, alarm type and whole-day time bounds but leaves out paging and timeRangeFlag.
        OfflineExportInfo offlineExportInfo = OfflineExportInfo.getInstance("超速报警统计", "超速报警统计明细.xlsx");
        TreeMap<String, String> param = new TreeMap<>();
        param.put("monitorIds", query.getMonitorId());
        param.put("alarmTypes", "76");
        param.put("startTime", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")) + "000000");
        param.put("endTime", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")) + "235959");
        offlineExportInfo.assembleCondition(param, OffLineExportBusinessId.XZ_OVER_SPEED_ALARM_DETAIL);
        return offlineExportInfo;
    }
}
