/*
 * Serves the terminal-fault statistic and detail reports. The list methods call remote report and
 * alarm services, then fill each returned row with vehicle and organization data read from Redis
 * hashes. The export methods only build an offline-export task from sorted query conditions. The
 * statistic flow narrows monitor ids by keyword, sends the ids, day range and paging, and hands
 * the returned item JSON to assembleStatisticList through PassCloudResultBean. The detail flow
 * asks for one monitor's alarms of a fixed set of types over whole days and maps each alarm to a
 * detail row.
 */
package com.zw.xz.service.report.devicefailure.impl;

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
import com.zw.xz.dto.report.devicefailure.XzDeviceFailureDTO;
import com.zw.xz.dto.report.devicefailure.XzDeviceFailureDetailDTO;
import com.zw.xz.dto.report.devicefailure.query.XzDeviceFailureDetailQuery;
import com.zw.xz.dto.report.devicefailure.query.XzDeviceFailureQuery;
import com.zw.xz.service.report.devicefailure.XzDeviceFailureReportService;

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

/**
 * 功能：终端故障统计
 */
@Service
public class XzDeviceFailureReportServiceImpl implements XzDeviceFailureReportService {

    @Autowired
    private MonitorService monitorService;

    @Override
    public PassCloudResultBean listMonitorStatistic(XzDeviceFailureQuery query) {
        // A missing start or end date returns the default empty page before any remote call.
        if (Objects.isNull(query.getStartDate()) || Objects.isNull(query.getEndDate())) {
            return PassCloudResultBean.getDefaultPageInstance();
        }
        // The keyword filter runs on the query's monitor id collection before the emptiness check
        // below, so that check sees the ids after filtering.
        if (StringUtils.isNotBlank(query.getSimpleQueryParam())) {
            monitorService.filterByKeyword(query.getSimpleQueryParam(), "name", query.getMonitorIds());
        }
        if (CollectionUtils.isEmpty(query.getMonitorIds())) {
            return PassCloudResultBean.getDefaultPageInstance();
        }
        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.DEVICE_FAILURE_STATISTIC_REPORT_URL, getStatisticQueryParam(query));
        return PassCloudResultBean.getPageInstance(queryResult, this::assembleStatisticList);
    }

    /**
     * Dates are sent as yyyyMMdd strings and monitor ids are comma-joined; page and pageSize come
     * straight from the query.
     */
    private Map<String, String> getStatisticQueryParam(XzDeviceFailureQuery query) {
        Map<String, String> queryParam = new HashMap<>();
        queryParam.put("monitorIds", String.join(",", query.getMonitorIds()));
        queryParam.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        queryParam.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        queryParam.put("page", String.valueOf(query.getPage()));
        queryParam.put("pageSize", String.valueOf(query.getLimit()));
        return queryParam;
    }

    /**
     * Parses the item JSON into statistic rows, then fills the display fields with two batched
     * Redis reads instead of one read per row. The first covers all distinct monitors, the second
     * all distinct organizations of those monitors.
     */
    private List<XzDeviceFailureDTO> assembleStatisticList(String items) {
        List<XzDeviceFailureDTO> monitorFailureDTOS = JSONObject.parseArray(items, XzDeviceFailureDTO.class);
        if (CollectionUtils.isEmpty(monitorFailureDTOS)) {
            return new ArrayList<>();
        }
        Set<String> monitorIds = monitorFailureDTOS.stream().map(XzDeviceFailureDTO::getMonitorId).collect(Collectors.toSet());
        // 车辆信息
        Map<String, Map<String, String>> monitorInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds),
                "id",
                "id", "name", "orgId", "vehicleTypeName", "plateColor", "monitorRegionName");
        // Organization ids are taken from the monitor hashes, and blank ones are dropped so no
        // empty key is looked up.
        Set<String> monitorOrgIds = monitorInfoMap.values().stream().map(data -> data.get("orgId")).filter(StringUtils::isNotBlank).collect(Collectors.toSet());

        //机构信息
        Map<String, Map<String, String>> orgInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.ORGANIZATION_INFO.ofs(monitorOrgIds),
                "id",
                "id", "name", "operation", "areaName");

        // A monitor or organization absent from Redis falls back to an empty map, so its fields
        // become empty strings rather than null. Area comes from the monitor's region name, not
        // from the organization hash, and the plate color code is turned into its name or a blank.
        monitorFailureDTOS.forEach(entity -> {
            String monitorId = entity.getMonitorId();
            Map<String, String> monitorInfo = monitorInfoMap.getOrDefault(monitorId, new HashMap<>());
            String monitorName = monitorInfo.getOrDefault("name", "");
            String vehicleType = monitorInfo.getOrDefault("vehicleTypeName", "");
            String plateColor = PlateColor.getNameOrBlankByCode(monitorInfo.getOrDefault("plateColor", ""));
            String orgId = monitorInfo.getOrDefault("orgId", "");
            Map<String, String> orgInfo = orgInfoMap.getOrDefault(orgId, new HashMap<>());
            String orgName = orgInfo.getOrDefault("name", "");
            String operation = orgInfo.getOrDefault("operation", "");
            String areaName = monitorInfo.getOrDefault("monitorRegionName", "");
            entity.setMonitorName(monitorName);
            entity.setVehicleType(vehicleType);
            entity.setPlateColor(plateColor);
            entity.setOrgName(orgName);
            entity.setIndustry(operation);
            entity.setArea(areaName);
        });

        return monitorFailureDTOS;
    }

    /**
     * Builds an offline export task instead of querying now, with monitor ids taken after the same
     * keyword filtering as the list method. The conditions sit in a TreeMap, so the keys keep
     * sorted order.
     */
    @Override
    public OfflineExportInfo exportMonitorStatistic(XzDeviceFailureQuery query) {
        OfflineExportInfo offlineExportInfo = OfflineExportInfo.getInstance("终端故障统计", "终端故障统计.xlsx");
        if (StringUtils.isNotBlank(query.getSimpleQueryParam())) {
            monitorService.filterByKeyword(query.getSimpleQueryParam(), "name", query.getMonitorIds());
        }
        TreeMap<String, String> exportParam = new TreeMap<>();
        exportParam.put("monitorIds", String.join(",", query.getMonitorIds()));
        exportParam.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        exportParam.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        offlineExportInfo.assembleCondition(exportParam, OffLineExportBusinessId.XZ_DEVICE_FAILURE_REPORT);
        return offlineExportInfo;
    }

    @Override
    public PassCloudResultBean listMonitorDetail(XzDeviceFailureDetailQuery query) {
        // A blank monitor id or a missing date returns the default empty page.
        if (StringUtils.isBlank(query.getMonitorId()) || Objects.isNull(query.getStartDate()) || Objects.isNull(query.getEndDate())) {
            return PassCloudResultBean.getDefaultPageInstance();
        }
        Map<String, String> queryParam = new HashMap<>(16);
        queryParam.put("monitorIds", query.getMonitorId());
        // Only this fixed list of alarm type codes is requested, and the detail export sends the
        // same list, so the two must be changed together.
        queryParam.put("alarmTypes", "4,5,6,7,8,9,10,11,12,16,17");
        // Day dates become full timestamps: the start gets 000000 and the end 235959, so both
        // boundary days are included whole.
        queryParam.put("startTime", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")) + "000000");
        queryParam.put("endTime", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")) + "235959");
        queryParam.put("page", String.valueOf(query.getPage()));
        queryParam.put("pageSize", String.valueOf(query.getLimit()));
        queryParam.put("timeRangeFlag","0");
        String paasResultStr = HttpClientUtil.send(PaasCloudAlarmUrlEnum.PAGE_QUERY_ALARM_INFO, queryParam);
        // The lambda carries the monitor id into assembly, because every alarm row is filled from
        // that one monitor's cached data.
        return PassCloudResultBean.getPageInstance(paasResultStr, item -> assembleDetailList(query.getMonitorId(), item));
    }

    /**
     * Reads the monitor hash and its organization hash once, since every alarm belongs to the same
     * monitor, and copies those fields onto each detail row. The organization name comes from the
     * monitor hash; the organization hash supplies only the operation value, which is used as the
     * industry.
     */
    private List<XzDeviceFailureDetailDTO> assembleDetailList(String monitorId, String items) {
        List<AlarmPageInfoDto> alarmPageInfoDtos = JSONObject.parseArray(items, AlarmPageInfoDto.class);
        if (CollectionUtils.isEmpty(alarmPageInfoDtos)) {
            return new ArrayList<>();
        }
        //车辆信息
        Map<String, String> monitorInfo = RedisHelper.getHashMap(
                RedisKeyEnum.MONITOR_INFO.of(monitorId), "orgId", "orgName", "vehicleTypeName",
                "plateColor", "name", "monitorRegionName");
        Map<String, String> orgInfo = RedisHelper.getHashMap(
                RedisKeyEnum.ORGANIZATION_INFO.of(monitorInfo.get("orgId")), "operation", "areaName");
        String orgName = monitorInfo.getOrDefault("orgName", "");
        String vehicleType = monitorInfo.getOrDefault("vehicleTypeName", "");
        String plateColor = PlateColor.getNameOrBlankByCode(monitorInfo.getOrDefault("plateColor", ""));
        String operation = orgInfo.getOrDefault("operation", "");
        String areaName = monitorInfo.getOrDefault("monitorRegionName", "");
        String monitorName = monitorInfo.getOrDefault("name", "");
        List<XzDeviceFailureDetailDTO> detailDTOList = new ArrayList<>();
        for (AlarmPageInfoDto alarmPageInfoDto : alarmPageInfoDtos) {
            XzDeviceFailureDetailDTO failureDetailDTO = new XzDeviceFailureDetailDTO();
            failureDetailDTO.setMonitorName(monitorName);
            failureDetailDTO.setOrgName(orgName);
            failureDetailDTO.setPlateColor(plateColor);
            failureDetailDTO.setVehicleType(vehicleType);
            failureDetailDTO.setArea(areaName);
            failureDetailDTO.setIndustry(operation);
            // Alarm start and end times are formatted to yyyy-MM-dd HH:mm:ss through
            // DateUtil.formatSSS, and the alarm description becomes the fault type.
            failureDetailDTO.setStartTime(DateUtil.formatSSS(alarmPageInfoDto.getAlarmStartTime(), "yyyy-MM-dd HH:mm:ss"));
            failureDetailDTO.setEndTime(DateUtil.formatSSS(alarmPageInfoDto.getAlarmEndTime(), "yyyy-MM-dd HH:mm:ss"));
            failureDetailDTO.setType(alarmPageInfoDto.getDescription());
            detailDTOList.add(failureDetailDTO);
        }
        return detailDTOList;
    }

    @Override
    public OfflineExportInfo exportMonitorDetail(XzDeviceFailureDetailQuery query) {
        OfflineExportInfo offlineExportInfo = OfflineExportInfo.getInstance("终端故障统计", "终端故障明细.xlsx");
        TreeMap<String, String> exportParam = new TreeMap<>();
        exportParam.put("monitorIds", query.getMonitorId());
        exportParam.put("alarmTypes", "4,5,6,7,8,9,10,11,12,16,17");
        exportParam.put("startTime", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")) + "000000");
        exportParam.put("endTime", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")) + "235959");
        offlineExportInfo.assembleCondition(exportParam, OffLineExportBusinessId.XZ_DEVICE_FAILURE_DETAIL);
        return offlineExportInfo;
    }
}
