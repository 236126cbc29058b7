/*
 * Builds the abnormal-travel statistics and per-vehicle detail reports, plus offline export
 * requests for both. Statistic pages come from a remote endpoint queried by monitor ids and a date
 * range. Each returned row is then filled with vehicle and organization names read from Redis
 * hashes. Detail pages use the remote alarm page query for one monitor, with the day bounds
 * widened to full timestamps, and every row gets that monitor's attributes. The export methods
 * make no query; they only pack the same filter values into an OfflineExportInfo tagged with a
 * business id.
 */
package com.zw.xz.service.report.abnormal.impl;

import com.alibaba.fastjson.JSONObject;
import com.zw.cb.domain.OffLineExportBusinessId;
import com.zw.common.domain.PassCloudResultBean;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.HttpClientUtil;
import com.zw.common.utils.OperationUtil;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.service.MonitorService;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.platform.domain.basicinfo.enums.PlateColor;
import com.zw.platform.dto.alarm.AlarmPageInfoDto;
import com.zw.platform.util.report.PaasCloudAlarmUrlEnum;
import com.zw.xz.constant.XzPaasCloudUrlEnum;
import com.zw.xz.dto.report.abnormal.XzAbnormalTravelDTO;
import com.zw.xz.dto.report.abnormal.XzAbnormalTravelDetailDTO;
import com.zw.xz.dto.report.abnormal.query.XzAbnormalTravelDetailQuery;
import com.zw.xz.dto.report.abnormal.query.XzAbnormalTravelReportQuery;
import com.zw.xz.service.report.abnormal.XzAbnormalTravelReportService;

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
 * Description：凌晨2-5点异动车辆统计
 */
@Service
public class XzAbnormalTravelReportServiceImpl implements XzAbnormalTravelReportService {

    /**
     * Used only for keyword filtering of the query's monitor ids on the name field.
     */
    @Autowired
    private MonitorService monitorService;

    /**
     * 分页查询异常车辆统计
     *
     * @param query 查询参数实体
     * @return 统计结果，不包括明细，点击车辆详情看明细
     */
    @Override
    public PassCloudResultBean listAbnormalTravelReport(XzAbnormalTravelReportQuery query) {
        // Without both dates, no remote request is made and an empty default page is returned.
        if (Objects.isNull(query.getStartDate()) || Objects.isNull(query.getEndDate())) {
            return PassCloudResultBean.getDefaultPageInstance();
        }

        // Runs before the emptiness check below, on the same id collection that the check and the
        // request use.
        if (StringUtils.isNotBlank(query.getSimpleQueryParam())) {
            monitorService.filterByKeyword(query.getSimpleQueryParam(), "name", query.getMonitorIds());
        }

        if (CollectionUtils.isEmpty(query.getMonitorIds())) {
            return PassCloudResultBean.getDefaultPageInstance();
        }
        // PassCloudResultBean turns the remote response into a page and hands its item JSON to
        // assembleStatisticList.
        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.ABNORMAL_TRAVEL_STATISTIC_URL, this.getReportQueryParam(query));

        return PassCloudResultBean.getPageInstance(queryResult, this::assembleStatisticList);
    }

    /**
     * Ids are comma-joined and both dates become eight-digit yyyyMMdd strings; the query's limit
     * is sent under the name pageSize.
     */
    private Map<String, String> getReportQueryParam(XzAbnormalTravelReportQuery query) {
        Map<String, String> queryParam = new HashMap<>();
        queryParam.put("monitorIds", String.join(",", query.getMonitorIds()));
        queryParam.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        queryParam.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        queryParam.put("page", String.valueOf(query.getPage()));
        queryParam.put("pageSize", String.valueOf(query.getLimit()));

        return queryParam;
    }

    /**
     * 组装返回结构
     *
     * @param items 统计结果JSON数组
     * @return 返回结果
     */
    private List<XzAbnormalTravelDTO> assembleStatisticList(String items) {
        // An empty or missing item array returns an empty list and skips all Redis reads.
        List<XzAbnormalTravelDTO> abnormalTravelDTOS = JSONObject.parseArray(items, XzAbnormalTravelDTO.class);

        if (CollectionUtils.isEmpty(abnormalTravelDTOS)) {
            return new ArrayList<>();
        }

        // Ids go into a set so each monitor hash is read once even when a monitor appears in
        // several rows. The first batch read returns hashes keyed by their id field, and each row
        // then looks up its monitor id there. The second read returns only orgId values, which key
        // the organization read.
        Set<String> monitorIds = abnormalTravelDTOS.stream().map(XzAbnormalTravelDTO::getMonitorId).collect(Collectors.toSet());
        Map<String, Map<String, String>> monitorInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds),
                "id", "id", "name", "orgId", "vehicleTypeName", "plateColor", "monitorRegionName");
        List<String> monitorOrgId = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds), "orgId");

        Map<String, Map<String, String>> orgInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.ORGANIZATION_INFO.ofs(monitorOrgId),
                "id", "id", "name", "operation", "areaName");

        abnormalTravelDTOS.forEach(entity -> {
            String monitorId = entity.getMonitorId();
            // A monitor or organization missing from Redis falls back to an empty map, so each
            // text field becomes an empty string rather than null.
            Map<String, String> monitorInfo = monitorInfoMap.getOrDefault(monitorId, new HashMap<>());
            String monitorName = monitorInfo.getOrDefault("name", "");
            String vehicleType = monitorInfo.getOrDefault("vehicleTypeName", "");
            String plateColor = PlateColor.getNameOrBlankByCode(monitorInfo.getOrDefault("plateColor", ""));
            String orgId = monitorInfo.getOrDefault("orgId", "");
            Map<String, String> orgInfo = orgInfoMap.getOrDefault(orgId, new HashMap<>());
            String orgName = orgInfo.getOrDefault("name", "");
            String operation = orgInfo.getOrDefault("operation", "");
            // The area shown is the monitor's region name, while the industry comes from the
            // organization's operation field.
            String areaName = monitorInfo.getOrDefault("monitorRegionName", "");
            entity.setMonitorName(monitorName);
            entity.setPlateColor(plateColor);
            entity.setVehicleType(vehicleType);
            entity.setOrgName(orgName);
            entity.setArea(areaName);
            entity.setIndustry(operation);
            // Duration text is set only when the remote row carries a duration.
            if (Objects.nonNull(entity.getDuration())) {
                entity.setDurationStr(DateUtil.formatTime(entity.getDuration()));
            }
        });

        return abnormalTravelDTOS;
    }

    /**
     * 异常统计导出
     *
     * @param query 请求参数实体
     * @return 请求详情
     */
    @Override
    public OfflineExportInfo exportAbnormalTravelReport(XzAbnormalTravelReportQuery query) {
        // The TreeMap keeps the export conditions in sorted key order: endDate, monitorIds,
        // startDate.
        OfflineExportInfo exportInfo = OfflineExportInfo.getInstance("凌晨2-5点异动", "凌晨2-5点异动统计.xlsx");
        TreeMap<String, String> exportParam = new TreeMap<>();

        // Same keyword step as the list path, run before the ids are joined into the condition.
        if (StringUtils.isNotBlank(query.getSimpleQueryParam())) {
            monitorService.filterByKeyword(query.getSimpleQueryParam(), "name", query.getMonitorIds());
        }

        exportParam.put("monitorIds", String.join(",", query.getMonitorIds()));
        exportParam.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        exportParam.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        exportInfo.assembleCondition(exportParam, OffLineExportBusinessId.XZ_ABNORMAL_TRAVEL_STATISTIC_REPORT);

        return exportInfo;
    }

    /**
     * 查询凌晨异动车辆明细
     *
     * @param query 请求参数实体
     * @return 明细
     */
    @Override
    public PassCloudResultBean listAbnormalTravelDetail(XzAbnormalTravelDetailQuery query) {
        // One monitor id is sent in the monitorIds parameter, together with a fixed alarm type
        // code.
        Map<String, String> queryParam = new HashMap<>(16);
        queryParam.put("monitorIds", query.getMonitorId());
        queryParam.put("alarmTypes", "77");
        // Day bounds become yyyyMMddHHmmss timestamps. The start date gets 000000 and the end date
        // 235959, so the whole last day is included.
        queryParam.put("startTime", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")) + "000000");
        queryParam.put("endTime", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")) + "235959");
        queryParam.put("page", String.valueOf(query.getPage()));
        queryParam.put("pageSize", String.valueOf(query.getLimit()));
        queryParam.put("timeRangeFlag", "0");
        String paasResultStr = HttpClientUtil.send(PaasCloudAlarmUrlEnum.PAGE_QUERY_ALARM_INFO_V1p3, queryParam);

        // The lambda carries the monitor id into assembly, because the alarm rows are enriched
        // from that monitor's hash.
        return PassCloudResultBean.getPageInstance(paasResultStr, item -> this.assembleDetailList(query.getMonitorId(), item));
    }

    /**
     * 拼装异常统计车辆明细数据
     *
     * @param monitorId 车辆id
     * @param items 报警信息JSON数组
     * @return 实体集合
     */
    private List<XzAbnormalTravelDetailDTO> assembleDetailList(String monitorId, String items) {
        List<AlarmPageInfoDto> alarmPageInfoDtos = JSONObject.parseArray(items, AlarmPageInfoDto.class);

        if (CollectionUtils.isEmpty(alarmPageInfoDtos)) {
            return new ArrayList<>();
        }

        // Vehicle and organization data are read once, outside the loop, and copied onto every
        // row, since all rows belong to this one monitor. Here the organization name comes from
        // the monitor hash's orgName field, and only the industry needs the organization hash.
        Map<String, String> monitorInfo = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId), "orgId", "orgName",
                "vehicleTypeName", "plateColor", "name", "monitorRegionName");

        Map<String, String> orgInfo = RedisHelper.getHashMap(RedisKeyEnum.ORGANIZATION_INFO.of(monitorInfo.get("orgId")), "operation", "areaName");
        String orgName = monitorInfo.getOrDefault("orgName", "");
        String vehicleType = monitorInfo.getOrDefault("vehicleTypeName", "");
        String plateColor = PlateColor.getNameOrBlankByCode(monitorInfo.getOrDefault("plateColor", ""));
        String operation = orgInfo.getOrDefault("operation", "");
        String areaName = monitorInfo.getOrDefault("monitorRegionName", "");
        String monitorName = monitorInfo.getOrDefault("name", "");

        return alarmPageInfoDtos.stream().map(alarmInfo -> {
            XzAbnormalTravelDetailDTO detailDTO = new XzAbnormalTravelDetailDTO();
            detailDTO.setMonitorName(monitorName);
            detailDTO.setPlateColor(plateColor);
            detailDTO.setVehicleType(vehicleType);
            detailDTO.setOrgName(orgName);
            detailDTO.setArea(areaName);
            detailDTO.setIndustry(operation);

            detailDTO.setAlarmStartTime(DateUtil.formatSSS(alarmInfo.getAlarmStartTime(), "yyyy-MM-dd HH:mm:ss"));
            detailDTO.setAlarmEndTime(DateUtil.formatSSS(alarmInfo.getAlarmEndTime(), "yyyy-MM-dd HH:mm:ss"));
            // Converted with intValue, so any fraction is dropped, and the same whole number feeds
            // both the stored duration and its formatted text.
            if (Objects.nonNull(alarmInfo.getSpeedTime())) {
                detailDTO.setDuration((long) alarmInfo.getSpeedTime().intValue());
                detailDTO.setDurationStr(DateUtil.formatTime(alarmInfo.getSpeedTime().intValue()));
            }

            if (Objects.nonNull(alarmInfo.getMile())) {
                // Mileage is kept to two decimal places and then turned into text; rows without
                // mileage leave it unset.
                detailDTO.setMile(OperationUtil.doubleConvertToString(OperationUtil.preservedDecimalPlace(alarmInfo.getMile(), false, 2)));
            }

            return detailDTO;
        }).collect(Collectors.toList());
    }

    /**
     * 导出车辆明细
     *
     * @param query 请求对象实体
     * @return 导出信息实体
     */
    @Override
    public OfflineExportInfo exportAbnormalTravelDetail(XzAbnormalTravelDetailQuery query) {
        // Holds the same filter as the detail query without paging or the time range flag; the
        // returned info only records these conditions under the detail business id.
        OfflineExportInfo exportInfo = OfflineExportInfo.getInstance("凌晨2-5点异动", "凌晨2-5点异动明细.xlsx");
        TreeMap<String, String> exportParam = new TreeMap<>();

        exportParam.put("monitorIds", query.getMonitorId());
        exportParam.put("alarmTypes", "77");
        exportParam.put("startTime", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")) + "000000");
        exportParam.put("endTime", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")) + "235959");

        exportInfo.assembleCondition(exportParam, OffLineExportBusinessId.XZ_ABNORMAL_TRAVEL_STATISTIC_REPORT_DETAIL);
        return exportInfo;
    }
}
