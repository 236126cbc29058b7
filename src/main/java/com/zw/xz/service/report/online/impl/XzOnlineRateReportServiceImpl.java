/*
 * Builds two vehicle reports per organization: how many of each organization's vehicles were
 * online in a date range, and details of the vehicles that were not. Organization ids, optionally
 * narrowed by a fuzzy name, are mapped through Redis sets from organization to group to monitor.
 * The monitor ids are then sent in batches to a PaaS endpoint that returns the ids online in that
 * range, and every other id counts as offline. Organization and monitor hashes from Redis fill in
 * names, industry and area before sorting. The list methods return all rows in one page; the
 * online-rate export only packages query conditions, while the offline export reruns the detail
 * list and stores the rows.
 */
package com.zw.xz.service.report.online.impl;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.google.common.collect.Lists;
import com.zw.cb.domain.OffLineExportBusinessId;
import com.zw.common.utils.AddressUtil;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.HttpClientUtil;
import com.zw.common.utils.MonitorUtils;
import com.zw.common.utils.OperationUtil;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.service.MonitorService;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.platform.domain.basicinfo.enums.PlateColor;
import com.zw.platform.util.LocalOfflineExportUtil;
import com.zw.platform.util.OrganizationUtil;
import com.zw.platform.util.paas.PaasCloudUrlUtil;
import com.zw.platform.util.report.PaasCloudUrlEnum;
import com.zw.protocol.msg.Message;
import com.zw.protocol.msg.t808.T808Message;
import com.zw.protocol.msg.t808.body.LocationInfo;
import com.zw.xz.dto.report.online.XzMonitorOfflineDetailDTO;
import com.zw.xz.dto.report.online.XzOrgOnlineRateDTO;
import com.zw.xz.dto.report.online.query.XzOrgMonitorOfflineDetailQuery;
import com.zw.xz.dto.report.online.query.XzOrgMonitorOnlineRateQuery;
import com.zw.xz.service.report.online.XzOnlineRateReportService;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 上线率报表相关业务实现类
 */
@Service
public class XzOnlineRateReportServiceImpl implements XzOnlineRateReportService {

    /**
     * Resolves a fuzzy organization name to organization ids, both for the lists and for the
     * online-rate export.
     */
    @Autowired
    private OrganizationService organizationService;
    /**
     * Filters the monitor ids of one organization by keyword in the offline detail list.
     */
    @Autowired
    private MonitorService monitorService;
    /**
     * Stores the offline detail rows as a local export file.
     */
    @Autowired
    private LocalOfflineExportUtil localOfflineExportUtil;

    /**
     * 含有分页的企业车辆上线率统计
     *
     * @param queryParam 查询条件
     * @return 企业车辆上线率统计分页数据
     */
    @Override
    public Page<XzOrgOnlineRateDTO> listOrgOnlineRateStatistic(XzOrgMonitorOnlineRateQuery queryParam) {
        // 组织下车辆集合
        Map<String, Set<String>> orgMonitorIds = getOrgMonitorIds(queryParam.getOrgIds(), queryParam.getSimpleQueryParam());
        // Empty when the name filter matches nothing, no ids were given, or no matched
        // organization has any monitor; an empty Page has a total of zero.
        if (MapUtils.isEmpty(orgMonitorIds)) {
            return new Page<>();
        }
        // 查询所有车辆在线信息
        List<XzOrgOnlineRateDTO> orgMonitorOnlineStatistic = getOrgMonitorOnlineStatistic(orgMonitorIds, queryParam);
        // All rows go into one page, with pages and pageNum fixed at 1; the limit only sets
        // pageSize and does not cut rows, so 37 organizations with a limit of 10 still return 37
        // rows and a total of 37.
        Page<XzOrgOnlineRateDTO> pageResult = new Page<>();
        pageResult.addAll(orgMonitorOnlineStatistic);
        // 设置分页信息
        pageResult.setTotal(orgMonitorOnlineStatistic.size());
        pageResult.setPages(1);
        pageResult.setPageNum(1);
        pageResult.setPageSize(queryParam.getLimit().intValue());
        return pageResult;
    }

    /**
     * 查询组织下车辆数集合数据，算出在线、不在线车辆情况
     *
     * @param orgMonitorIds 车辆组织idmap  key:组织id
     * @param queryParam    查询条件
     * @return 车辆统计信息
     */
    private List<XzOrgOnlineRateDTO> getOrgMonitorOnlineStatistic(Map<String, Set<String>> orgMonitorIds,
                                                                  XzOrgMonitorOnlineRateQuery queryParam) {
        // Flattens every organization's monitors into one list, so PaaS is asked once for all of
        // them instead of once per organization.
        List<String> orgMonitorList = orgMonitorIds.values().stream().flatMap(Collection::stream).collect(Collectors.toList());
        // PaaS takes compact day strings in the yyyyMMdd pattern for both ends of the range.
        String startDate = queryParam.getStartDate().format(DateUtil.getFormatter("yyyyMMdd"));
        String endDate = queryParam.getEndDate().format(DateUtil.getFormatter("yyyyMMdd"));
        // Chunks of 5000 bound the size of each request and run in parallel; 12000 ids become
        // three requests of 5000, 5000 and 2000, whose online ids are concatenated.
        List<String> onlineMonitorId = Lists.partition(orgMonitorList, 5000)
            .parallelStream()
            .map(monitorIdList -> getMonitorOnlineDataToPaas(monitorIdList, startDate, endDate))
            .flatMap(Collection::stream)
            .collect(Collectors.toList());
        // One batched Redis read of the organization hashes, looked up below by organization id.
        Map<String, Map<String, String>> orgInfoMap =
            RedisHelper.batchGetHashMap(RedisKeyEnum.ORGANIZATION_INFO.ofs(orgMonitorIds.keySet()), "id", "id", "name", "operation",
                "areaName");
        List<XzOrgOnlineRateDTO> orgOnlineRateDTOList = new ArrayList<>();
        orgMonitorIds.forEach((orgId, monitorIds) -> {
            // An organization missing from Redis still produces a row, with blank name, industry
            // and area.
            Map<String, String> orgInfo = orgInfoMap.getOrDefault(orgId, new HashMap<>());
            String orgName = orgInfo.getOrDefault("name", "");
            String operation = orgInfo.getOrDefault("operation", "");
            String areaName = OrganizationUtil.getOrgPrefectureLevelCity(orgInfo.getOrDefault("areaName", ""));
            // 在线车辆
            List<String> orgOnlineMonitorIds = new ArrayList<>(monitorIds);
            // Keeps only the monitors that PaaS reported online, so online plus offline always
            // equals countNum.
            orgOnlineMonitorIds.retainAll(onlineMonitorId);
            // 离线车辆
            List<String> orgOfflineMonitorIds = new ArrayList<>(monitorIds);
            // Offline is whatever remains of the organization's monitors after the online ones are
            // removed.
            orgOfflineMonitorIds.removeAll(orgOnlineMonitorIds);

            XzOrgOnlineRateDTO orgOnlineRateDTO = new XzOrgOnlineRateDTO();
            orgOnlineRateDTO.setOrgId(orgId);
            orgOnlineRateDTO.setOrgName(orgName);
            orgOnlineRateDTO.setIndustry(operation);
            orgOnlineRateDTO.setArea(areaName);

            int countNum = monitorIds.size();
            orgOnlineRateDTO.setCountNum(countNum);

            int onlineNum = orgOnlineMonitorIds.size();
            int offlineNum = orgOfflineMonitorIds.size();
            orgOnlineRateDTO.setOnlineNum(onlineNum);
            orgOnlineRateDTO.setOfflineNum(offlineNum);

            // countNum is never zero here, because getOrgMonitorIds drops organizations without
            // monitors; the rate is computed from online over total as doubles, with 2 as the
            // final argument.
            Double onlineRate = OperationUtil.calculateRate(onlineNum * 1.0, countNum * 1.0, false, 2);
            orgOnlineRateDTO.setOnlineRate(OperationUtil.doubleConvertToString(onlineRate));

            orgOnlineRateDTOList.add(orgOnlineRateDTO);
        });

        // 按上线率降序排列
        return orgOnlineRateDTOList.stream()
            .sorted(Comparator.comparing(XzOrgOnlineRateDTO::getDoubleOnlineRate).reversed())
            .collect(Collectors.toList());
    }

    /**
     * paas平台车辆时间段上线率统计
     *
     * @param monitorIds 车辆id集合
     * @param startDate  开始时间
     * @param endDate    结束时间
     * @return 根据车辆id集合计算出来的在线车辆
     */
    private List<String> getMonitorOnlineDataToPaas(List<String> monitorIds, String startDate, String endDate) {
        // Monitor ids travel as one comma-separated string along with the day-string range.
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("monitorIds", String.join(",", monitorIds));
        requestParam.put("startDate", startDate);
        requestParam.put("endDate", endDate);
        String queryResult = HttpClientUtil.send(PaasCloudUrlEnum.ONLINE_MONITOR_BY_TIME, requestParam);
        // The response is read as a list of String ids, each being a monitor that was online
        // within the range.
        return PaasCloudUrlUtil.getResultListData(queryResult, String.class);
    }

    /**
     * 获取组织下绑定的车辆集合
     *
     * @param orgIds         组织id条件集合
     * @param fuzzyOrgName   组织名称模糊查询条件
     * @return 组织、车辆id对应信息
     */
    private Map<String, Set<String>> getOrgMonitorIds(Set<String> orgIds, String fuzzyOrgName) {
        // With a name filter, the given ids are replaced by the organizations the service matches,
        // with the original ids passed along as the scope.
        if (StringUtils.isNotBlank(fuzzyOrgName)) {
            orgIds = new HashSet<>(organizationService.getOrgIdsByOrgName(fuzzyOrgName, orgIds));
        }
        // Returns an empty map before any Redis access when no organization is left.
        if (CollectionUtils.isEmpty(orgIds)) {
            return new HashMap<>();
        }

        Map<String, Set<String>> orgMonitorIds = new HashMap<>();
        // Reads each organization's group set, then unions the monitor sets of those groups, so a
        // monitor in several groups of one organization is counted once.
        Map<String, Set<String>> orgGroupIds = RedisHelper.batchGetSetReturnMap(RedisKeyEnum.ORG_GROUP.ofs(orgIds));
        orgGroupIds.forEach((orgId, groupIds) -> {
            Set<String> monitorIds = RedisHelper
                .batchGetSetReturnMap(RedisKeyEnum.GROUP_MONITOR.ofs(groupIds))
                .values()
                .stream()
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());
            // Organizations whose groups hold no monitors are left out of the map, which keeps
            // every later total above zero.
            if (CollectionUtils.isEmpty(monitorIds)) {
                return;
            }
            orgMonitorIds.put(orgId, monitorIds);
        });
        return orgMonitorIds;
    }

    /**
     * 按条件导出企业车辆上线率统计
     *
     * @param queryParam 查询条件
     * @return 离线导出信息
     */
    @Override
    public OfflineExportInfo exportOrgOnlineRateStatistic(XzOrgMonitorOnlineRateQuery queryParam) {
        // Only records the export conditions for a background export job; no vehicle data is
        // queried here.
        OfflineExportInfo offlineExportInfo =
            OfflineExportInfo.getInstance("车辆上线统计", OfflineExportInfo.getXlsxFileName("车辆上线率统计"));
        Set<String> orgIds = queryParam.getOrgIds();
        if (StringUtils.isNotBlank(queryParam.getSimpleQueryParam())) {
            orgIds = new HashSet<>(organizationService.getOrgIdsByOrgName(queryParam.getSimpleQueryParam(), orgIds));
        }
        // The TreeMap keeps the condition keys in sorted order for assembleCondition.
        TreeMap<String, String> exportParam = new TreeMap<>();
        // Organization ids are passed as one comma-separated string, already narrowed by the name
        // filter when one was given.
        exportParam.put("organizationIds", String.join(",", orgIds));
        String startDate = queryParam.getStartDate().format(DateUtil.getFormatter("yyyyMMdd"));
        String endDate = queryParam.getEndDate().format(DateUtil.getFormatter("yyyyMMdd"));
        exportParam.put("startDate", startDate);
        exportParam.put("endDate", endDate);
        offlineExportInfo.assembleCondition(exportParam, OffLineExportBusinessId.XZ_ORG_MONITOR_ONLINE_RATE_REPORT);
        return offlineExportInfo;
    }


    /**
     * 分页获取车辆离线明细
     *
     * @param queryParam 查询条件
     * @return 车辆离线明细
     */
    @Override
    public Page<XzMonitorOfflineDetailDTO> listMonitorOfflineDetail(XzOrgMonitorOfflineDetailQuery queryParam) {
        // Reuses the organization-to-monitor lookup for the single requested organization, with an
        // empty name so no fuzzy filter applies, and flattens it into one id set.
        Set<String> orgMonitorIds = getOrgMonitorIds(Collections.singleton(queryParam.getOrgId()), "").values().stream().flatMap(Collection::stream).collect(Collectors.toSet());
        // 模糊查询
        if (StringUtils.isNotBlank(queryParam.getSimpleQueryParam())) {
            // The keyword is matched against the monitor "name" field.
            monitorService.filterByKeyword(queryParam.getSimpleQueryParam(), "name", orgMonitorIds);
        }
        // Checked after the keyword filter so that an organization whose monitors all fail the
        // match returns an empty page.
        if(CollectionUtils.isEmpty(orgMonitorIds)) {
            return new Page<>();
        }
        // 组织下车辆的时间范围离线数据 id set
        Set<String> offlineMonitorIdSet = getOfflineMonitorIdSet(orgMonitorIds, queryParam.getStartDate(),queryParam.getEndDate());
        // If every monitor was online in the range, there is nothing to list.
        if (CollectionUtils.isEmpty(offlineMonitorIdSet)) {
            return new Page<>();
        }
        // 查询离线车辆最后的gps信息
        List<XzMonitorOfflineDetailDTO> monitorLastGpsInfo = getMonitorLastGpsInfo(offlineMonitorIdSet);
        // Same single-page layout as the online-rate list: every offline vehicle is included, and
        // the limit only fills pageSize.
        Page<XzMonitorOfflineDetailDTO> pageResult = new Page<>();
        pageResult.addAll(monitorLastGpsInfo);
        // 设置分页信息
        pageResult.setTotal(monitorLastGpsInfo.size());
        pageResult.setPages(1);
        pageResult.setPageNum(1);
        pageResult.setPageSize(queryParam.getLimit().intValue());
        return pageResult;
    }

    /**
     * 获取组织下车辆的时间范围离线数据 id set
     * @param orgMonitorIds 车辆id set
     * @param startTime 开始日期
     * @param endTime 结束日期
     * @return 车辆的时间范围离线数据 id set
     */
    private Set<String> getOfflineMonitorIdSet(Set<String> orgMonitorIds,LocalDate startTime, LocalDate endTime) {
        // Same yyyyMMdd day strings and 5000-id parallel batches as the online-rate statistic.
        String queryStartDate = startTime.format(DateUtil.getFormatter("yyyyMMdd"));
        String queryEndDate = endTime.format(DateUtil.getFormatter("yyyyMMdd"));
        // 组织下在线的车辆
        Set<String> onlineMonitorId = Lists.partition(new ArrayList<>(orgMonitorIds), 5000)
                .parallelStream()
                .map(monitorIdList -> getMonitorOnlineDataToPaas(monitorIdList, queryStartDate, queryEndDate))
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());
        Set<String> orgOfflineMonitorIds = new HashSet<>(orgMonitorIds);
        // 组织下离线的车辆
        orgOfflineMonitorIds.removeAll(onlineMonitorId);
        return orgOfflineMonitorIds;
    }


    /**
     * 查询离线车辆列表接口
     *
     * @param  offlineMonitorIds 离线车辆集合
     * @return 离线车辆信息集合
     */
    private List<XzMonitorOfflineDetailDTO> getMonitorLastGpsInfo(Set<String> offlineMonitorIds) {
        // Last known location messages for the offline monitors; a monitor without one keeps empty
        // address, duration and time fields.
        Map<String, Message> locationMap = MonitorUtils.getLocationMap(offlineMonitorIds);
        // Each offline monitor's orgId is read first, so that only the organizations it belongs to
        // are fetched.
        List<String> monitorOrgId = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(offlineMonitorIds),"orgId");
        Map<String, Map<String, String>> orgInfoMap =
                RedisHelper.batchGetHashMap(RedisKeyEnum.ORGANIZATION_INFO.ofs(monitorOrgId),
                        "id", "id", "name", "operation","areaName");
        Map<String, Map<String, String>> monitorInfoMap =
                RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(offlineMonitorIds),
                        "id", "id", "name", "orgId","vehicleTypeName", "plateColor", "monitorRegionName");
        // Captured once so every offline duration is measured from the same instant.
        LocalDateTime nowTime = LocalDateTime.now();
        List<XzMonitorOfflineDetailDTO> detailDTOList = new ArrayList<>();
        offlineMonitorIds.forEach(monitorId -> {
            Map<String, String> monitorInfo = monitorInfoMap.getOrDefault(monitorId, new HashMap<>());
            // 车辆信息
            String monitorName = monitorInfo.getOrDefault("name", "");
            String vehicleType = monitorInfo.getOrDefault("vehicleTypeName", "");
            // Converts the stored plate colour code to its name, or blank when none matches.
            String plateColor = PlateColor.getNameOrBlankByCode(monitorInfo.getOrDefault("plateColor", ""));
            String orgId = monitorInfo.getOrDefault("orgId", "");
            Map<String, String> orgInfo = orgInfoMap.getOrDefault(orgId, new HashMap<>());
            String orgName = orgInfo.getOrDefault("name", "");
            String operation = orgInfo.getOrDefault("operation", "");
            // Area comes from the monitor's own region name here, not from the organization's area
            // as in the online-rate rows.
            String areaName = monitorInfo.getOrDefault("monitorRegionName", "");
            XzMonitorOfflineDetailDTO offlineDetailDTO = new XzMonitorOfflineDetailDTO();
            offlineDetailDTO.setMonitorName(monitorName);
            offlineDetailDTO.setVehicleType(vehicleType);
            offlineDetailDTO.setPlateColor(plateColor);
            offlineDetailDTO.setOrgName(orgName);
            offlineDetailDTO.setIndustry(operation);
            offlineDetailDTO.setArea(areaName);
            Message locationMessage = locationMap.get(monitorId);
            if (Objects.nonNull(locationMessage)) {
                // The location arrives nested: the message data is parsed as a T808 message, and
                // its body is parsed again as LocationInfo.
                T808Message t808Message = JSON.parseObject(locationMessage.getData().toString(), T808Message.class);
                LocationInfo locationInfo = JSON.parseObject(t808Message.getMsgBody().toString(), LocationInfo.class);
                // Reverse-geocodes the last longitude and latitude into a readable address.
                String formattedAddress = AddressUtil.inverseAddress(locationInfo.getLongitude(),
                        locationInfo.getLatitude()).getFormattedAddress();
                // GPS time carries a two-digit year in the yyMMddHHmmss pattern; prepending "20"
                // makes it fit yyyyMMddHHmmss.
                LocalDateTime gpsTime = LocalDateTime.parse("20" + locationInfo.getGpsTime(), DateUtil.getFormatter("yyyyMMddHHmmss"));
                // Seconds from the last GPS fix to now give the offline duration, formatted by
                // DateUtil.
                Duration duration = Duration.between(gpsTime, nowTime);
                long seconds = duration.getSeconds();
                offlineDetailDTO.setOnlineLastAddress(formattedAddress);
                offlineDetailDTO.setOfflineDuration(DateUtil.formatTimeSec(seconds, false));
                offlineDetailDTO.setOnlineLastTime(gpsTime.format(DateUtil.getFormatter("yyyy-MM-dd HH:mm:ss")));
            }
            detailDTOList.add(offlineDetailDTO);
        });
        // 按最后在线时间降序排列
        return detailDTOList.stream()
                .sorted(Comparator.comparing(XzMonitorOfflineDetailDTO::getComparingLastTime).reversed())
                .collect(Collectors.toList());
    }

    /**
     * 导出车辆离线明细
     * @param queryParam 查询条件
     * @return 离线导出信息
     */
    @Override
    public OfflineExportInfo exportMonitorOfflineDetail(XzOrgMonitorOfflineDetailQuery queryParam) {
        // Mutates the caller's query to page 1 with an Integer.MAX_VALUE limit; the list already
        // returns every row, and the limit only sets pageSize.
        queryParam.setPage(1L);
        queryParam.setLimit((long) Integer.MAX_VALUE);
        Page<XzMonitorOfflineDetailDTO> xzMonitorOfflineDetailDTOS = listMonitorOfflineDetail(queryParam);
        // The whole offline detail page is handed to the local export under an xlsx file name
        // built from the report title.
        return localOfflineExportUtil.addLocalOfflineExport(xzMonitorOfflineDetailDTOS, OfflineExportInfo.getXlsxFileName("离线车辆明细"));
    }
}
