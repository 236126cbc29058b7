/*
 * Builds the track-completeness reports at three levels: organization, vehicle (monitor), and the
 * break detail of one vehicle. For each level there is a list method and an export method. Each
 * list method checks its query, turns it into string parameters with dates in yyyyMMdd form, and
 * sends them over HTTP to a remote statistics endpoint. It then fills in names, plate colour,
 * vehicle type, industry and area from Redis hashes before returning. The export methods only
 * record the query in an OfflineExportInfo under a business id and call no endpoint. The
 * organization report also counts each organization's vehicles by walking Redis from organization
 * to group to monitor.
 */
package com.zw.xz.service.report.trackcomplete.impl;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.zw.cb.domain.OffLineExportBusinessId;
import com.zw.common.SystemHelper;
import com.zw.common.domain.PassCloudResultBean;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.HttpClientUtil;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.service.MonitorService;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.platform.domain.basicinfo.enums.PlateColor;
import com.zw.platform.util.OrganizationUtil;
import com.zw.platform.util.paas.PaasCloudUrlUtil;
import com.zw.xz.constant.XzPaasCloudUrlEnum;
import com.zw.xz.dto.report.trackcomplete.XzMonitorTrackCompleteDTO;
import com.zw.xz.dto.report.trackcomplete.XzMonitorTrackDetailDTO;
import com.zw.xz.dto.report.trackcomplete.XzOrgTrackCompleteDTO;
import com.zw.xz.dto.report.trackcomplete.query.XzTrackCompleteDetailQuery;
import com.zw.xz.dto.report.trackcomplete.query.XzTrackCompleteMonitorQuery;
import com.zw.xz.dto.report.trackcomplete.query.XzTrackCompleteOrgQuery;
import com.zw.xz.service.report.trackcomplete.XzTrackCompleteReportService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stateless apart from the two injected services, so one instance can serve concurrent requests;
 * all per-request data lives in the query objects and local maps.
 */
@Service
public class XzTrackCompleteReportServiceImpl implements XzTrackCompleteReportService {

    /**
     * Used only to narrow organization ids by a name keyword in filterOrgId.
     */
    @Autowired
    private OrganizationService organizationService;

    /**
     * Used only to narrow the monitor id list by a name keyword in listMonitorReport.
     */
    @Autowired
    private MonitorService monitorService;

    /**
     * Applies the optional simple-query keyword to organization ids. A blank keyword returns the
     * caller's list unchanged, as the same instance. Otherwise the name search is limited to the
     * given ids, so the result can shrink, possibly to empty, but is looked up only among the
     * organizations already selected.
     */
    private List<String> filterOrgId(List<String> orgId, String filterOrgName) {
        if (StringUtils.isNotBlank(filterOrgName)) {
            return organizationService.getOrgIdsByOrgName(filterOrgName, new HashSet<>(orgId));
        }
        return orgId;
    }

    @Override
    public Page<XzOrgTrackCompleteDTO> listOrgReport(XzTrackCompleteOrgQuery query) throws Exception {
        // Missing organizations or either date yields an empty page instead of a remote call,
        // since the parameter builder would fail formatting a null date.
        if (CollectionUtils.isEmpty(query.getOrgIds()) || Objects.isNull(query.getStartDate())
            || Objects.isNull(query.getEndDate())) {
            return new Page<>();
        }
        // An empty result after the keyword filter also short-circuits; the query's ids are
        // replaced only afterwards so getOrgReportParam sends the narrowed list.
        List<String> filterOrgIds = filterOrgId(query.getOrgIds(), query.getSimpleQueryParam());
        if (CollectionUtils.isEmpty(filterOrgIds)) {
            return new Page<>();
        }
        query.setOrgIds(filterOrgIds);
        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.TRACK_COMPLETE_RATE_ORG_URL, getOrgReportParam(query));
        List<XzOrgTrackCompleteDTO> orgStatisticList = PaasCloudUrlUtil.getResultListData(queryResult, XzOrgTrackCompleteDTO.class);
        // If the remote result repeats an organization id, the merge function keeps the first
        // record and drops later ones instead of throwing on a duplicate key.
        Map<String, XzOrgTrackCompleteDTO> orgTrackCompleteMap = orgStatisticList.stream()
            .collect(Collectors.toMap(XzOrgTrackCompleteDTO::getOrgId, Function.identity(), (key1, key2) -> key1));

        Map<String, Set<String>> orgMonitorIds = getOrgMonitorIds(new HashSet<>(filterOrgIds));
        Map<String, Map<String, String>> orgInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.ORGANIZATION_INFO.ofs(filterOrgIds),
            "id", "id", "name", "operation", "areaName");
        // Every selected organization gets a row, whether or not the remote service returned
        // statistics for it; duplicate ids in the request are collapsed by distinct. Missing Redis
        // info leaves name, industry and area as empty strings.
        List<XzOrgTrackCompleteDTO> resultList = filterOrgIds.stream().distinct().map(orgId -> {
            Map<String, String> orgInfo = orgInfoMap.getOrDefault(orgId, new HashMap<>());
            String orgName = orgInfo.getOrDefault("name", "");
            String operation = orgInfo.getOrDefault("operation", "");
            String areaName = OrganizationUtil.getOrgPrefectureLevelCity(orgInfo.getOrDefault("areaName", ""));
            XzOrgTrackCompleteDTO entity = orgTrackCompleteMap.getOrDefault(orgId, new XzOrgTrackCompleteDTO());
            entity.setOrgId(orgId);
            entity.setOrgName(orgName);
            entity.setArea(areaName);
            entity.setIndustry(operation);
            // Organizations without any resolved vehicle get no key in orgMonitorIds, so
            // monitorNum is left as whatever the DTO already holds.
            if (orgMonitorIds.containsKey(orgId)) {
                entity.setMonitorNum(Optional.ofNullable(orgMonitorIds.get(orgId)).orElse(new HashSet<>()).size());
            }
            // Rows the remote service did not return are zero-filled so the completeRate sort
            // below has a value. For example, rates 0.9 and 0.5 plus an unreturned organization
            // sort as 0.9, 0.5, 0, highest first.
            if (!orgTrackCompleteMap.containsKey(orgId)) {
                entity.setTotalMile(0D);
                entity.setContinuousMile(0D);
                entity.setDiscontinuousMile(0D);
                entity.setCompleteRate(0D);
            }
            return entity;
        }).sorted(Comparator.comparing(XzOrgTrackCompleteDTO::getCompleteRate).reversed()).collect(Collectors.toList());
        // The whole result is returned as a single page: page 1 of 1 with an unbounded page size,
        // because the remote call already asked for all organizations at once.
        Page<XzOrgTrackCompleteDTO> pageInfo = new Page<>();
        pageInfo.addAll(resultList);
        pageInfo.setTotal(filterOrgIds.size());
        pageInfo.setPages(1);
        pageInfo.setPageNum(1);
        pageInfo.setPageSize(Integer.MAX_VALUE);
        return pageInfo;
    }

    /**
     * Resolves vehicle counts in three Redis steps: organization to its groups, each group to its
     * monitors, then each monitor's own orgId. Results are keyed by the monitor's recorded
     * organization, not by the organization whose group listed it. Example: A's groups g1 {m1,m2}
     * and g2 {m2,m3} give the union {m1,m2,m3}; if m3's orgId is B the result is {A:{m1,m2},
     * B:{m3}}.
     */
    private Map<String, Set<String>> getOrgMonitorIds(Set<String> orgIds) {
        if (CollectionUtils.isEmpty(orgIds)) {
            return new HashMap<>();
        }
        Set<String> orgMonitorIds = new HashSet<>();
        Map<String, Set<String>> orgGroupIds = RedisHelper.batchGetSetReturnMap(RedisKeyEnum.ORG_GROUP.ofs(orgIds));
        orgGroupIds.forEach((orgId, groupIds) -> {
            Set<String> monitorIds = RedisHelper.batchGetSetReturnMap(RedisKeyEnum.GROUP_MONITOR.ofs(groupIds))
                .values().stream().flatMap(Collection::stream).collect(Collectors.toSet());
            // Organizations whose groups hold no monitors add nothing, so they end up absent from
            // the returned map.
            if (CollectionUtils.isEmpty(monitorIds)) {
                return;
            }
            orgMonitorIds.addAll(monitorIds);
        });
        // Reads only the orgId field of each collected monitor, giving a monitorId to orgId map
        // that is then inverted into sets.
        Map<String, String> monitorOrgIdMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(orgMonitorIds),
            "id", "orgId");
        Map<String, Set<String>> orgMonitorIdMap = new HashMap<>();
        monitorOrgIdMap.forEach((monitorId, monitorOrgId) ->
            orgMonitorIdMap.computeIfAbsent(monitorOrgId, o -> new HashSet<>()).add(monitorId)
        );
        return orgMonitorIdMap;
    }

    @Override
    public OfflineExportInfo exportOrgReport(XzTrackCompleteOrgQuery query) {
        OfflineExportInfo exportInfo = OfflineExportInfo.getInstance(
            "轨迹完整率统计", "企业轨迹完整率.xlsx");
        // A TreeMap keeps the condition keys in sorted order, so the condition is assembled in the
        // same key order no matter the insertion order.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("organizationIds",
            String.join(",", filterOrgId(query.getOrgIds(), query.getSimpleQueryParam())));
        param.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        param.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        exportInfo.assembleCondition(param, OffLineExportBusinessId.XZ_TRACK_COMPLETE_ORG_REPORT, SystemHelper.getLocale());
        return exportInfo;
    }


    /**
     * Dates are sent in the compact eight-digit yyyyMMdd form expected by the statistics endpoint;
     * organization ids go as one comma-joined string.
     */
    private Map<String, String> getOrgReportParam(XzTrackCompleteOrgQuery query) {
        Map<String, String> orgReportQueryParam = new HashMap<>(16);
        orgReportQueryParam.put("organizationIds", String.join(",", query.getOrgIds()));
        orgReportQueryParam.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        orgReportQueryParam.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        // 所选企业在一页中全部列出
        orgReportQueryParam.put("page", "1");
        orgReportQueryParam.put("pageSize", String.valueOf(query.getOrgIds().size()));
        return orgReportQueryParam;
    }

    @Override
    public PassCloudResultBean listMonitorReport(XzTrackCompleteMonitorQuery query) {
        // Without both dates an empty default page is returned and the remote service is not
        // called.
        if (Objects.isNull(query.getStartDate()) || Objects.isNull(query.getEndDate())) {
            return PassCloudResultBean.getDefaultPageInstance();
        }
        // The keyword filter runs before the emptiness check, so the check below sees the monitor
        // list as it stands after filtering.
        if (StringUtils.isNotBlank(query.getSimpleQueryParam())) {
            monitorService.filterByKeyword(query.getSimpleQueryParam(), "name", query.getMonitorIds());
        }
        if (CollectionUtils.isEmpty(query.getMonitorIds())) {
            return PassCloudResultBean.getDefaultPageInstance();
        }
        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.TRACK_COMPLETE_RATE_MONITOR_URL, getMonitorReportParam(query));
        // The remote response is paged by the service; only its item array is handed to
        // assembleMonitorStatisticList for enrichment.
        return PassCloudResultBean.getPageInstance(queryResult, this::assembleMonitorStatisticList);
    }

    /**
     * Parses the page's JSON items and decorates each in place, using batched Redis reads for all
     * monitors on the page rather than one read per row. An empty or unparseable-to-empty array
     * returns a new empty list.
     */
    private List<XzMonitorTrackCompleteDTO> assembleMonitorStatisticList(String items) {
        List<XzMonitorTrackCompleteDTO> monitorTrackCompleteDTOS = JSONObject.parseArray(
            items, XzMonitorTrackCompleteDTO.class);
        if (CollectionUtils.isEmpty(monitorTrackCompleteDTOS)) {
            return new ArrayList<>();
        }
        Set<String> monitorIds = monitorTrackCompleteDTOS.stream()
            .map(XzMonitorTrackCompleteDTO::getMonitorId).collect(Collectors.toSet());
        Map<String, Map<String, String>> monitorInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds),
            "id", "id", "name", "orgId", "vehicleTypeName", "plateColor", "monitorRegionName");
        // Collects the orgIds of this page's monitors so the organization hashes can be fetched in
        // a single batch below.
        List<String> monitorOrgId = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds),"orgId");
        Map<String, Map<String, String>> orgInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.ORGANIZATION_INFO.ofs(monitorOrgId),
            "id", "id", "name", "operation", "areaName");
        monitorTrackCompleteDTOS.forEach(entity -> {
            String monitorId = entity.getMonitorId();
            Map<String, String> monitorInfo = monitorInfoMap.getOrDefault(monitorId, new HashMap<>());
            String monitorName = monitorInfo.getOrDefault("name", "");
            String vehicleType = monitorInfo.getOrDefault("vehicleTypeName", "");
            String plateColor = PlateColor.getNameOrBlankByCode(
                monitorInfo.getOrDefault("plateColor", ""));
            String orgId = monitorInfo.getOrDefault("orgId", "");
            Map<String, String> orgInfo = orgInfoMap.getOrDefault(orgId, new HashMap<>());
            String orgName = orgInfo.getOrDefault("name", "");
            String operation = orgInfo.getOrDefault("operation", "");
            // Area here comes from the monitor's own region field, whereas the organization report
            // derives area from the organization's areaName.
            String areaName = monitorInfo.getOrDefault("monitorRegionName", "");
            entity.setMonitorName(monitorName);
            entity.setVehicleType(vehicleType);
            entity.setPlateColor(plateColor);
            entity.setOrgName(orgName);
            entity.setIndustry(operation);
            entity.setArea(areaName);
        });
        return monitorTrackCompleteDTOS;
    }

    @Override
    public OfflineExportInfo exportMonitorReport(XzTrackCompleteMonitorQuery query) {
        OfflineExportInfo exportInfo = OfflineExportInfo.getInstance(
            "轨迹完整率统计", "车辆轨迹完整率.xlsx");
        TreeMap<String, String> param = new TreeMap<>();
        param.put("monitorIds", String.join(",", query.getMonitorIds()));
        param.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        param.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        exportInfo.assembleCondition(param, OffLineExportBusinessId.XZ_TRACK_COMPLETE_MONITOR_REPORT, SystemHelper.getLocale());
        return exportInfo;
    }

    /**
     * Page and page size come from the query, so paging is done by the remote service. The match
     * model and target rate are sent only when both are present; one without the other is ignored.
     */
    private Map<String, String> getMonitorReportParam(XzTrackCompleteMonitorQuery query) {
        Map<String, String> queryParam = new HashMap<>(16);
        queryParam.put("monitorIds", String.join(",", query.getMonitorIds()));
        queryParam.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        queryParam.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        queryParam.put("page", String.valueOf(query.getPage()));
        queryParam.put("pageSize", String.valueOf(query.getLimit()));
        if (Objects.nonNull(query.getMatchModel()) && Objects.nonNull(query.getTargetRate())) {
            queryParam.put("", query.getMatchModel().toString());
            queryParam.put("matchModel", query.getMatchModel().toString());
            queryParam.put("targetRate", query.getTargetRate().toString());
        }
        return queryParam;
    }

    @Override
    public PassCloudResultBean listMonitorDetail(XzTrackCompleteDetailQuery query) {
        // A blank monitor id or either missing date returns an empty default page without
        // contacting the remote service.
        if (StringUtils.isBlank(query.getMonitorId())
            || Objects.isNull(query.getStartDate()) || Objects.isNull(query.getEndDate())) {
            return PassCloudResultBean.getDefaultPageInstance();
        }
        Map<String, String> queryParam = new HashMap<>(16);
        queryParam.put("monitorId", query.getMonitorId());
        queryParam.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        queryParam.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        queryParam.put("page", String.valueOf(query.getPage()));
        queryParam.put("pageSize", String.valueOf(query.getLimit()));
        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.TRACK_COMPLETE_RATE_MONITOR_DETAIL_URL, queryParam);
        // The lambda captures the monitor id because the detail rows all belong to that one
        // vehicle and are enriched from its Redis hash.
        return PassCloudResultBean.getPageInstance(queryResult, items ->
            assembleDetailList(query.getMonitorId(), items));
    }

    /**
     * Reads the single monitor's Redis hash and its organization's hash once, then copies the same
     * descriptive values onto every break row. Organization name comes from the monitor hash,
     * industry from the organization hash.
     */
    private List<XzMonitorTrackDetailDTO> assembleDetailList(String monitorId, String items) {
        List<XzMonitorTrackDetailDTO> monitorTrackBreakDetail = JSONObject.parseArray(items, XzMonitorTrackDetailDTO.class);
        if (CollectionUtils.isEmpty(monitorTrackBreakDetail)) {
            return new ArrayList<>();
        }
        Map<String, String> monitorInfo = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId),
            "orgId", "orgName", "vehicleTypeName", "plateColor", "name", "monitorRegionName");
        Map<String, String> orgInfo = getOrgInfoFromRedis(monitorInfo.get("orgId"));
        String orgName = monitorInfo.getOrDefault("orgName", "");
        String vehicleType = monitorInfo.getOrDefault("vehicleTypeName", "");
        String plateColor = PlateColor.getNameOrBlankByCode(monitorInfo.getOrDefault("plateColor", ""));
        String operation = orgInfo.getOrDefault("operation", "");
        String areaName = monitorInfo.getOrDefault("monitorRegionName", "");
        String monitorName = monitorInfo.getOrDefault("name", "");
        monitorTrackBreakDetail.forEach(dtoEntity -> {
            dtoEntity.setMonitorName(monitorName);
            dtoEntity.setPlateColor(plateColor);
            dtoEntity.setVehicleType(vehicleType);
            dtoEntity.setOrgName(orgName);
            dtoEntity.setArea(areaName);
            dtoEntity.setIndustry(operation);
            // Reformats the remote yyyyMMddHHmmss timestamps into yyyy-MM-dd HH:mm:ss; blank start
            // or end times are left as they are.
            if (StringUtils.isNotBlank(dtoEntity.getStartTime())) {
                dtoEntity.setStartTime(DateUtil.formatDate(dtoEntity.getStartTime(),
                    "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
            }
            if (StringUtils.isNotBlank(dtoEntity.getEndTime())) {
                dtoEntity.setEndTime(DateUtil.formatDate(dtoEntity.getEndTime(),
                    "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
            }
        });
        return monitorTrackBreakDetail;
    }

    /**
     * A blank or null orgId yields an empty map, so callers can use getOrDefault safely and no
     * Redis key is built from a missing id.
     */
    private Map<String, String> getOrgInfoFromRedis(String orgId) {
        if (StringUtils.isBlank(orgId)) {
            return new HashMap<>();
        }
        return RedisHelper.getHashMap(RedisKeyEnum.ORGANIZATION_INFO.of(orgId), "operation", "areaName");
    }

    @Override
    public OfflineExportInfo exportMonitorDetail(XzTrackCompleteDetailQuery query) {
        OfflineExportInfo exportInfo = OfflineExportInfo.getInstance(
            "轨迹完整率统计", "车辆轨迹不连续明细.xlsx");
        TreeMap<String, String> param = new TreeMap<>();
        param.put("monitorId", query.getMonitorId());
        param.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        param.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        exportInfo.assembleCondition(param, OffLineExportBusinessId.XZ_TRACK_COMPLETE_MONITOR_DETAIL, SystemHelper.getLocale());
        return exportInfo;
    }
}
