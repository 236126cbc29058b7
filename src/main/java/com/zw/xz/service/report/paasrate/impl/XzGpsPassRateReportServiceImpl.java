/*
 * Lists and exports GPS data pass-rate reports at three levels: per organization, per monitored
 * object, and failed records for a single object. The list methods check the query, may narrow ids
 * by a name keyword, send the parameters through HttpClientUtil, and pass the raw response to
 * PassCloudResultBean.getPageInstance with a callback. Each callback parses the items JSON and
 * fills in names, industry, area, vehicle type and plate color from Redis hashes read through
 * RedisHelper. The export methods make no remote call; they build a key-sorted TreeMap of the same
 * conditions, without paging, and attach it to an OfflineExportInfo under a business id. The only
 * shared state is the two injected services.
 */
package com.zw.xz.service.report.paasrate.impl;

import com.alibaba.fastjson.JSONObject;
import com.zw.cb.domain.OffLineExportBusinessId;
import com.zw.common.domain.PassCloudResultBean;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.HttpClientUtil;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.service.MonitorService;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.platform.domain.basicinfo.enums.PlateColor;
import com.zw.platform.push.handler.device.DeviceMessageHandler;
import com.zw.platform.util.OrganizationUtil;
import com.zw.xz.constant.XzPaasCloudUrlEnum;
import com.zw.xz.dto.report.paasrate.XzMonitorFailedDetailDTO;
import com.zw.xz.dto.report.paasrate.XzMonitorPassRateDTO;
import com.zw.xz.dto.report.paasrate.XzOrgPassRateDTO;
import com.zw.xz.dto.report.paasrate.query.XzMonitorGpsFailedDetailQuery;
import com.zw.xz.dto.report.paasrate.query.XzMonitorGpsPassRateQuery;
import com.zw.xz.dto.report.paasrate.query.XzOrgGpsPassRateQuery;
import com.zw.xz.service.report.paasrate.XzGpsPassRateReportService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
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
 * gps数据合格率报表实现类
 */
@Service
public class XzGpsPassRateReportServiceImpl implements XzGpsPassRateReportService {

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private MonitorService monitorService;

    @Override
    public PassCloudResultBean listOrgStatisticReport(XzOrgGpsPassRateQuery query) {
        // A missing org id set or a missing date returns the default empty page before any remote
        // call is made.
        if (CollectionUtils.isEmpty(query.getOrgIds()) || Objects.isNull(query.getStartDate())
            || Objects.isNull(query.getEndDate())) {
            // 参数不符合预期
            return PassCloudResultBean.getDefaultPageInstance();
        }

        // If the name keyword leaves no org id, the empty page is returned instead of sending an
        // empty organizationIds value.
        Set<String> filterOrgIds = filterOrgId(query.getOrgIds(), query.getSimpleQueryParam());
        if (CollectionUtils.isEmpty(filterOrgIds)) {
            return PassCloudResultBean.getDefaultPageInstance();
        }

        // The narrowed set is stored on the query, and getOrgStatisticQueryParam reads the ids and
        // the keyword back from it.
        query.setOrgIds(filterOrgIds);
        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.GPS_PASS_RATE_REPORT_ORG_STATISTIC_URL,
            getOrgStatisticQueryParam(query));

        return PassCloudResultBean.getPageInstance(queryResult, this::assembleOrgStatisticList);
    }

    /**
     * With a non-blank keyword, returns a new HashSet built from getOrgIdsByOrgName over the given
     * ids. With a blank or null keyword, it returns the same set that was passed in.
     */
    private Set<String> filterOrgId(Set<String> orgId, String filterOrgName) {
        if (StringUtils.isNotBlank(filterOrgName)) {
            return new HashSet<>(organizationService.getOrgIdsByOrgName(filterOrgName, orgId));
        } else {
            return orgId;
        }
    }

    /**
     * When a keyword is present, organizationIds comes from a second getOrgIdsByOrgName lookup
     * over the query's ids, which by now are the already narrowed set. Otherwise the ids are
     * simply joined with commas. Dates are sent as yyyyMMdd, and page and limit as page and
     * pageSize.
     */
    private Map<String, String> getOrgStatisticQueryParam(XzOrgGpsPassRateQuery query) {
        Map<String, String> requestParam = new HashMap<>();
        if (StringUtils.isNotBlank(query.getSimpleQueryParam())) {
            requestParam.put("organizationIds",
                String.join(",", organizationService.getOrgIdsByOrgName(query.getSimpleQueryParam(), query.getOrgIds())));
        } else {
            requestParam.put("organizationIds", String.join(",", query.getOrgIds()));
        }
        requestParam.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        requestParam.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        requestParam.put("page", String.valueOf(query.getPage()));
        requestParam.put("pageSize", String.valueOf(query.getLimit()));

        return requestParam;
    }

    /**
     * Org ids are collected in row order, keeping any repeats, and all organization hashes are
     * fetched in one batch read rather than one read per row.
     */
    private List<XzOrgPassRateDTO> assembleOrgStatisticList(String items) {
        List<XzOrgPassRateDTO> orgPassRateDTOS = JSONObject.parseArray(items, XzOrgPassRateDTO.class);
        if (CollectionUtils.isEmpty(orgPassRateDTOS)) {
            return new ArrayList<>();
        }

        // 批量查询企业信息
        List<String> orgIds = orgPassRateDTOS.stream().map(XzOrgPassRateDTO::getOrgId).collect(Collectors.toList());
        // The id field is passed as the key field, and the result is then looked up by each row's
        // org id.
        Map<String, Map<String, String>> orgInfoMap = RedisHelper.batchGetHashMap(
            RedisKeyEnum.ORGANIZATION_INFO.ofs(orgIds), "id", "id", "name", "operation", "areaName");

        // 补充企业信息
        orgPassRateDTOS.forEach(entity -> {
            String orgId = entity.getOrgId();
            // An org missing from Redis gets an empty map, so its name, area and industry become
            // empty strings rather than null.
            Map<String, String> orgInfo = orgInfoMap.getOrDefault(orgId, new HashMap<>());
            String orgName = orgInfo.getOrDefault("name", "");
            String operation = orgInfo.getOrDefault("operation", "");
            // The stored areaName is reduced through OrganizationUtil.getOrgPrefectureLevelCity
            // before being set as the area; the industry comes from the operation field.
            String areaName = OrganizationUtil.getOrgPrefectureLevelCity(orgInfo.getOrDefault("areaName", ""));
            entity.setOrgName(orgName);
            entity.setArea(areaName);
            entity.setIndustry(operation);
        });

        return orgPassRateDTOS;
    }

    /**
     * Unlike the list method, this checks neither the ids nor the dates first, so the caller must
     * supply both dates; calling format on a null date would throw.
     */
    @Override
    public OfflineExportInfo exportOrgStatisticReport(XzOrgGpsPassRateQuery query) {
        OfflineExportInfo exportInfo = OfflineExportInfo.getInstance("数据合格率统计", "企业数据合格率.xlsx");
        // A TreeMap keeps the condition keys in sorted order; no page or pageSize goes into an
        // export.
        TreeMap<String, String> params = new TreeMap<>();
        if (StringUtils.isNotBlank(query.getSimpleQueryParam())) {
            params.put("organizationIds",
                String.join(",", organizationService.getOrgIdsByOrgName(query.getSimpleQueryParam(), query.getOrgIds())));
        } else {
            params.put("organizationIds", String.join(",", query.getOrgIds()));
        }
        params.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        params.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        exportInfo.assembleCondition(params, OffLineExportBusinessId.XZ_GPS_PAAS_RATE_ORG_REPORT);

        return exportInfo;
    }

    @Override
    public PassCloudResultBean listMonitorStatisticReport(XzMonitorGpsPassRateQuery query) {
        if (Objects.isNull(query.getStartDate()) || Objects.isNull(query.getEndDate())) {
            // 参数不符合预期
            return PassCloudResultBean.getDefaultPageInstance();
        }
        // filterByKeyword is given the query's own monitor id set, matching on the name field, and
        // the emptiness check below reads that same set.
        if (StringUtils.isNotBlank(query.getSimpleQueryParam())) {
            monitorService.filterByKeyword(query.getSimpleQueryParam(), "name", query.getMonitorIds());
        }
        // An empty monitor set, whether it was empty from the start or after filtering, returns
        // the empty page.
        if (CollectionUtils.isEmpty(query.getMonitorIds())) {
            return PassCloudResultBean.getDefaultPageInstance();
        }

        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.GPS_PASS_RATE_REPORT_MONITOR_STATISTIC_URL,
            getMonitorStatisticParam(query));
        return PassCloudResultBean.getPageInstance(queryResult, this::assembleMonitorStatisticList);
    }

    /**
     * Besides the ids, the dates and the paging, matchModel and thresholdValue are passed on as
     * their String.valueOf forms.
     */
    private Map<String, String> getMonitorStatisticParam(XzMonitorGpsPassRateQuery query) {
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("monitorIds", String.join(",", query.getMonitorIds()));
        requestParam.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        requestParam.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        requestParam.put("matchModel", String.valueOf(query.getMatchModel()));
        requestParam.put("thresholdValue", String.valueOf(query.getThresholdValue()));
        requestParam.put("page", String.valueOf(query.getPage()));
        requestParam.put("pageSize", String.valueOf(query.getLimit()));

        return requestParam;
    }

    /**
     * Makes three batch Redis reads: the monitor hashes, the orgId of each monitor, and the
     * organization hashes for those org ids. Each row is then joined from monitor to organization
     * in memory.
     */
    private List<XzMonitorPassRateDTO> assembleMonitorStatisticList(String items) {
        List<XzMonitorPassRateDTO> monitorPassRateDTOS = JSONObject.parseArray(items, XzMonitorPassRateDTO.class);
        if (CollectionUtils.isEmpty(monitorPassRateDTOS)) {
            return new ArrayList<>();
        }

        // 批量查询监控对象信息
        Set<String> monitorIds = monitorPassRateDTOS.stream().map(XzMonitorPassRateDTO::getMonitorId).collect(Collectors.toSet());
        Map<String, Map<String, String>> monitorInfoMap = RedisHelper.batchGetHashMap(
            RedisKeyEnum.MONITOR_INFO.ofs(monitorIds), "id", "id", "name", "orgId",
            "vehicleTypeName", "plateColor", "monitorRegionName");
        // This second read takes only the orgId values for the same monitor keys and is used just
        // to build the organization keys.
        List<String> monitorOrgId = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds),
            "orgId");
        Map<String, Map<String, String>> orgInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.ORGANIZATION_INFO.ofs(monitorOrgId),
                "id", "id", "name", "operation", "areaName");

        // 补充监控对象信息
        monitorPassRateDTOS.forEach(entity -> {
            String monitorId = entity.getMonitorId();
            Map<String, String> monitorInfo = monitorInfoMap.getOrDefault(monitorId, new HashMap<>());
            String monitorName = monitorInfo.getOrDefault("name", "");
            String vehicleType = monitorInfo.getOrDefault("vehicleTypeName", "");
            // The plate color code is turned into its name, or into a blank string, by
            // PlateColor.getNameOrBlankByCode.
            String plateColor = PlateColor.getNameOrBlankByCode(monitorInfo.getOrDefault("plateColor", ""));
            String orgId = monitorInfo.getOrDefault("orgId", "");
            // A monitor missing from Redis gives an empty orgId and so an empty org map, which
            // leaves its org name and industry blank.
            Map<String, String> orgInfo = orgInfoMap.getOrDefault(orgId, new HashMap<>());
            String orgName = orgInfo.getOrDefault("name", "");
            String operation = orgInfo.getOrDefault("operation", "");
            // The area here comes from the monitor's monitorRegionName, not from the
            // organization's areaName as it does in the org report.
            String areaName = monitorInfo.getOrDefault("monitorRegionName", "");
            entity.setMonitorName(monitorName);
            entity.setVehicleType(vehicleType);
            entity.setPlateColor(plateColor);
            entity.setOrgName(orgName);
            entity.setIndustry(operation);
            entity.setArea(areaName);
        });

        return monitorPassRateDTOS;
    }

    @Override
    public OfflineExportInfo exportMonitorStatisticReport(XzMonitorGpsPassRateQuery query) {
        OfflineExportInfo exportInfo = OfflineExportInfo.getInstance("数据合格率统计", "车辆数据合格率.xlsx");
        // The same keyword narrowing as the list method is applied, but there is no emptiness
        // check after it, so an empty set is exported as an empty monitorIds string.
        if (StringUtils.isNotBlank(query.getSimpleQueryParam())) {
            monitorService.filterByKeyword(query.getSimpleQueryParam(), "name", query.getMonitorIds());
        }

        TreeMap<String, String> params = new TreeMap<>();
        params.put("monitorIds", String.join(",", query.getMonitorIds()));
        params.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        params.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        params.put("matchModel", String.valueOf(query.getMatchModel()));
        params.put("thresholdValue", String.valueOf(query.getThresholdValue()));
        exportInfo.assembleCondition(params, OffLineExportBusinessId.XZ_GPS_PAAS_RATE_MONITOR_REPORT);

        return exportInfo;
    }

    @Override
    public PassCloudResultBean listMonitorFailedDetail(XzMonitorGpsFailedDetailQuery query) {
        // There is no up-front check: the monitor id is passed on as given, and both dates must be
        // non-null.
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("monitorId", query.getMonitorId());
        requestParam.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        requestParam.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        requestParam.put("page", String.valueOf(query.getPage()));
        requestParam.put("pageSize", String.valueOf(query.getLimit()));

        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.GPS_PASS_RATE_REPORT_MONITOR_FAILED_DETAIL_URL,
            requestParam);

        // The lambda captures the query's monitor id, so every row on the page is filled in with
        // the same monitor's details.
        return PassCloudResultBean.getPageInstance(queryResult, items -> assembleDetailList(query.getMonitorId(), items));
    }

    private List<XzMonitorFailedDetailDTO> assembleDetailList(String monitorId, String items) {
        List<XzMonitorFailedDetailDTO> gpsFailedDetail = JSONObject.parseArray(items, XzMonitorFailedDetailDTO.class);
        if (CollectionUtils.isEmpty(gpsFailedDetail)) {
            return new ArrayList<>();
        }

        // One monitor hash is read, then the organization hash keyed by that monitor's orgId. The
        // shared values are computed once, before the loop over the rows.
        Map<String, String> monitorInfo = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId),
            "orgId", "orgName", "vehicleTypeName", "plateColor", "name", "monitorRegionName");
        Map<String, String> orgInfo = RedisHelper.getHashMap(RedisKeyEnum.ORGANIZATION_INFO.of(monitorInfo.get("orgId")),
            "operation", "areaName");
        // The org name here is read from the monitor hash's orgName field, while the industry
        // comes from the organization hash.
        String orgName = monitorInfo.getOrDefault("orgName", "");
        String vehicleType = monitorInfo.getOrDefault("vehicleTypeName", "");
        String plateColor = PlateColor.getNameOrBlankByCode(monitorInfo.getOrDefault("plateColor", ""));
        String operation = orgInfo.getOrDefault("operation", "");
        String areaName = monitorInfo.getOrDefault("monitorRegionName", "");
        String monitorName = monitorInfo.getOrDefault("name", "");
        gpsFailedDetail.forEach(data -> {
            data.setMonitorName(monitorName);
            data.setPlateColor(plateColor);
            data.setVehicleType(vehicleType);
            data.setOrgName(orgName);
            data.setArea(areaName);
            data.setIndustry(operation);
            // The direction is converted through its int value by
            // DeviceMessageHandler.getDirectionStr; a null direction leaves directionStr unset.
            if (Objects.nonNull(data.getDirection())) {
                data.setDirectionStr(DeviceMessageHandler.getDirectionStr(data.getDirection().intValue()));
            }
            // Non-blank timestamps are rewritten from yyyyMMddHHmmss to yyyy-MM-dd HH:mm:ss; blank
            // values are left as they are.
            if (StringUtils.isNotBlank(data.getGpsTime())) {
                data.setGpsTime(DateUtil.formatDate(data.getGpsTime(), "yyyyMMddHHmmss",
                    "yyyy-MM-dd HH:mm:ss"));
            }
            if (StringUtils.isNotBlank(data.getUploadTime())) {
                data.setUploadTime(DateUtil.formatDate(data.getUploadTime(), "yyyyMMddHHmmss",
                    "yyyy-MM-dd HH:mm:ss"));
            }
        });

        return gpsFailedDetail;
    }

    @Override
    public OfflineExportInfo exportMonitorFailedDetail(XzMonitorGpsFailedDetailQuery query) {
        OfflineExportInfo exportInfo = OfflineExportInfo.getInstance("数据合格率统计", "不合格数据明细.xlsx");
        TreeMap<String, String> params = new TreeMap<>();
        params.put("monitorId", query.getMonitorId());
        params.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        params.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        exportInfo.assembleCondition(params, OffLineExportBusinessId.XZ_GPS_PAAS_RATE_MONITOR_FAILED_DETAIL_REPORT);

        return exportInfo;
    }
}
