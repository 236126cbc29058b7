/*
 * Serves a fatigue-driving alarm report in two forms: a paged statistics list and a paged
 * per-monitor detail list, plus an export method for each. Each list method checks the query,
 * builds a parameter map and sends it over HTTP. It then hands the response to
 * PassCloudResultBean.getPageInstance with a private assembler as the items converter. The
 * assemblers add monitor and organization attributes read from Redis hashes and reformat time
 * fields. The export methods fetch no rows; they only record query conditions and a business id on
 * an OfflineExportInfo, and the only field is the injected MonitorService.
 */
package com.zw.xz.service.report.fatigue.impl;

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
import com.zw.xz.dto.report.fatigue.XzMonitorFatigueDTO;
import com.zw.xz.dto.report.fatigue.XzMonitorFatigueDetailDTO;
import com.zw.xz.dto.report.fatigue.query.XzMonitorFatigueDetailQuery;
import com.zw.xz.dto.report.fatigue.query.XzMonitorFatigueQuery;
import com.zw.xz.service.report.fatigue.XzFatigueReportService;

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
public class XzFatigueReportServiceImpl implements XzFatigueReportService {

    @Autowired
    private MonitorService monitorService;


    @Override
    public PassCloudResultBean listMonitorReport(XzMonitorFatigueQuery query) {
        // Missing dates return the default empty page before any filtering or HTTP call, because
        // getReportQueryParam later calls format on both dates.
        if(Objects.isNull(query.getStartDate()) || Objects.isNull(query.getEndDate())){
            return PassCloudResultBean.getDefaultPageInstance();
        }
        if(StringUtils.isNotBlank(query.getSimpleQueryParam())){
            // The call's return value is not used, so any narrowing by keyword has to come through
            // the monitor id collection passed in, which is checked right after.
            monitorService.filterByKeyword(query.getSimpleQueryParam(), "name", query.getMonitorIds());
        }
        // CollectionUtils.isEmpty covers both null and empty, so no request is sent with an empty
        // monitorIds value.
        if(CollectionUtils.isEmpty(query.getMonitorIds())){
            return PassCloudResultBean.getDefaultPageInstance();
        }

        // assembleStatisticList is passed as the converter for the items string of the remote
        // response.
        String queryResult = HttpClientUtil.send(XzPaasCloudUrlEnum.FATIGUE_ALARM_STATISTIC_REPORT_URL, getReportQueryParam(query));
        return PassCloudResultBean.getPageInstance(queryResult, this::assembleStatisticList);
    }

    /**
     * Enriches rows with two batched Redis reads in a fixed order: monitors first, then the
     * organizations named by those monitors, so the second read depends on the first.
     */
    private List<XzMonitorFatigueDTO> assembleStatisticList(String items) {
        List<XzMonitorFatigueDTO> monitorFatigueDTOS = JSONObject.parseArray(items, XzMonitorFatigueDTO.class);
        // A null or empty parse result yields a new empty list rather than null.
        if(CollectionUtils.isEmpty(monitorFatigueDTOS)){
            return new ArrayList<>();
        }

        // Collecting into a Set means a monitor that appears on several rows is fetched from Redis
        // only once.
        Set<String> monitorIds = monitorFatigueDTOS.stream().map(XzMonitorFatigueDTO::getMonitorId).collect(Collectors.toSet());
        Map<String, Map<String, String>> monitorInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds),
                "id", "id", "name", "orgId", "vehicleTypeName", "plateColor", "monitorRegionName");
        // Blank org ids are dropped so no organization key is built from an empty id.
        Set<String> monitorOrgIds = monitorInfoMap.values().stream().map(data -> data.get("orgId"))
                .filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        Map<String, Map<String, String>> orgInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.ORGANIZATION_INFO.ofs(monitorOrgIds),
                "id", "id", "name", "operation", "areaName");

        monitorFatigueDTOS.forEach(entity -> {
            String monitorId = entity.getMonitorId();

            // A monitor missing from Redis falls back to an empty map, so every derived field
            // becomes an empty string, not null; the same fallback applies to organizations below.
            Map<String, String> monitorInfo = monitorInfoMap.getOrDefault(monitorId, new HashMap<>());
            String monitorName = monitorInfo.getOrDefault("name", "");
            String vehicleType = monitorInfo.getOrDefault("vehicleTypeName", "");
            String plateColor = PlateColor.getNameOrBlankByCode(monitorInfo.getOrDefault("plateColor", ""));
            String orgId = monitorInfo.getOrDefault("orgId", "");

            Map<String, String> orgInfo = orgInfoMap.getOrDefault(orgId, new HashMap<>());
            String orgName = orgInfo.getOrDefault("name", "");
            String operation = orgInfo.getOrDefault("operation", "");

            // The area comes from the monitor hash's monitorRegionName, not from the organization
            // hash.
            String areaName = monitorInfo.getOrDefault("monitorRegionName", "");

            entity.setMonitorName(monitorName);
            entity.setVehicleType(vehicleType);
            entity.setPlateColor(plateColor);
            entity.setOrgName(orgName);
            entity.setIndustry(operation);
            entity.setArea(areaName);

            // Duration text is set only when durationTime is present; the raw durationTime stays
            // on the row.
            if(Objects.nonNull(entity.getDurationTime())){
                entity.setDuration(DateUtil.formatTime(entity.getDurationTime()));
            }
            if(StringUtils.isNotBlank(entity.getStartTime())){
                // Remote times arrive in the compact 14-digit yyyyMMddHHmmss form and are
                // rewritten with separators; blank values are left as they are.
                entity.setStartTime(DateUtil.formatDate(entity.getStartTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
            }
            if (StringUtils.isNotBlank(entity.getEndTime())){
                entity.setEndTime(DateUtil.formatDate(entity.getEndTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
            }
        });

        return monitorFatigueDTOS;
    }

    /**
     * Monitor ids are joined with commas, so ids a and b become "a,b". Dates go out as yyyyMMdd,
     * and the query's limit is sent under the name pageSize.
     */
    private Map<String, String> getReportQueryParam(XzMonitorFatigueQuery query) {
        Map<String, String> queryParam = new HashMap<>();
        queryParam.put("monitorIds", String.join(",", query.getMonitorIds()));
        queryParam.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        queryParam.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        queryParam.put("page", String.valueOf(query.getPage()));
        queryParam.put("pageSize", String.valueOf(query.getLimit()));
        return queryParam;
    }

    @Override
    public OfflineExportInfo exportMonitorReport(XzMonitorFatigueQuery query) {
        // Unlike listMonitorReport, there is no date or empty-id check here, so callers must
        // supply non-null dates and monitor ids before format and String.join run.
        if(StringUtils.isNotBlank(query.getSimpleQueryParam())){
            monitorService.filterByKeyword(query.getSimpleQueryParam(), "name", query.getMonitorIds());
        }
        OfflineExportInfo offlineExportInfo = OfflineExportInfo.getInstance("疲劳驾驶报警统计", "疲劳驾驶报警统计.xlsx");
        // A TreeMap keeps the condition keys sorted, so the recorded condition has the same key
        // order whatever order they are put in.
        TreeMap<String, String> param=new TreeMap<>();
        param.put("monitorIds", String.join(",", query.getMonitorIds()));
        param.put("startDate", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        param.put("endDate", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        // Only the condition and the business id are recorded; no report data is fetched in this
        // method.
        offlineExportInfo.assembleCondition(param, OffLineExportBusinessId.XZ_FATIGUE_ALARM_REPORT);
        return offlineExportInfo;
    }

    @Override
    public PassCloudResultBean listMonitorDetail(XzMonitorFatigueDetailQuery query) {
        // A monitor id and both dates are required; any of them missing gives the default empty
        // page.
        if(StringUtils.isBlank(query.getMonitorId()) || Objects.isNull(query.getStartDate()) || Objects.isNull(query.getEndDate())){
            return PassCloudResultBean.getDefaultPageInstance();
        }
        Map<String, String> queryParam = new HashMap<>(16);
        queryParam.put("monitorIds", query.getMonitorId());
        // The fixed alarm type list and timeRangeFlag are repeated in exportMonitorDetail, so
        // changing one without the other makes the list and the export disagree.
        queryParam.put("alarmTypes", "2,79,203");
        // The dates are widened to whole days in yyyyMMddHHmmss form: the start date gets 000000
        // and the end date gets 235959, so both end days are included.
        queryParam.put("startTime", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")) + "000000");
        queryParam.put("endTime", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")) + "235959");
        queryParam.put("page", String.valueOf(query.getPage()));
        queryParam.put("pageSize", String.valueOf(query.getLimit()));
        queryParam.put("timeRangeFlag", "0");
        String paasResultStr = HttpClientUtil.send(PaasCloudAlarmUrlEnum.PAGE_QUERY_ALARM_INFO, queryParam);

        // The lambda captures the single monitor id because every returned alarm row belongs to
        // that one monitor.
        return PassCloudResultBean.getPageInstance(paasResultStr, item -> assembleDetailList(query.getMonitorId(), item));
    }

    /**
     * Because all rows share one monitor, the monitor and organization hashes are each read once
     * per page, not once per row.
     */
    private List<XzMonitorFatigueDetailDTO> assembleDetailList(String monitorId, String items) {
        List<AlarmPageInfoDto> alarmPageInfoDtos = JSONObject.parseArray(items, AlarmPageInfoDto.class);
        if(CollectionUtils.isEmpty(alarmPageInfoDtos)){
            return new ArrayList<>();
        }

        Map<String, String> monitorInfo = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId), "orgId",  "orgName", "vehicleTypeName", "plateColor", "name", "monitorRegionName");
        // The organization key uses the orgId from the monitor hash. The org name itself comes
        // from the monitor hash's orgName field, and only operation is taken from the organization
        // hash.
        Map<String, String> orgInfo = RedisHelper.getHashMap(RedisKeyEnum.ORGANIZATION_INFO.of(monitorInfo.get("orgId")), "operation", "areaName");

        String orgName = monitorInfo.getOrDefault("orgName", "");
        String vehicleType = monitorInfo.getOrDefault("vehicleTypeName", "");
        String plateColor = PlateColor.getNameOrBlankByCode(monitorInfo.getOrDefault("plateColor", ""));
        String operation = orgInfo.getOrDefault("operation", "");
        String areaName = monitorInfo.getOrDefault("monitorRegionName", "");
        String monitorName = monitorInfo.getOrDefault("name", "");

        List<XzMonitorFatigueDetailDTO> detailDTOList = new ArrayList<>();
        for (AlarmPageInfoDto alarmPageInfoDto : alarmPageInfoDtos){
            XzMonitorFatigueDetailDTO fatigueDetailDTO = new XzMonitorFatigueDetailDTO();
            fatigueDetailDTO.setMonitorName(monitorName);
            fatigueDetailDTO.setOrgName(orgName);
            fatigueDetailDTO.setPlateColor(plateColor);
            fatigueDetailDTO.setVehicleType(vehicleType);
            fatigueDetailDTO.setArea(areaName);
            fatigueDetailDTO.setIndustry(operation);

            // speedTime fills both the numeric duration and its formatted text; when it is absent,
            // both stay unset.
            if(Objects.nonNull(alarmPageInfoDto.getSpeedTime())){
                fatigueDetailDTO.setDuration(Long.valueOf(alarmPageInfoDto.getSpeedTime()));
                fatigueDetailDTO.setDurationStr(DateUtil.formatTime(alarmPageInfoDto.getSpeedTime()));
            }
            // Alarm start and end times are converted by formatSSS to yyyy-MM-dd HH:mm:ss, and
            // addresses are copied through unchanged.
            fatigueDetailDTO.setStartTime(DateUtil.formatSSS(alarmPageInfoDto.getAlarmStartTime(), "yyyy-MM-dd HH:mm:ss"));
            fatigueDetailDTO.setStartAddress(alarmPageInfoDto.getAlarmStartAddress());
            fatigueDetailDTO.setEndTime(DateUtil.formatSSS(alarmPageInfoDto.getAlarmEndTime(), "yyyy-MM-dd HH:mm:ss"));
            fatigueDetailDTO.setEndAddress(alarmPageInfoDto.getAlarmEndAddress());

            detailDTOList.add(fatigueDetailDTO);
        }

        return detailDTOList;
    }

    @Override
    public OfflineExportInfo exportMonitorDetail(XzMonitorFatigueDetailQuery query) {
        // The export reuses the statistics title but writes to a separate detail file name.
        OfflineExportInfo offlineExportInfo = OfflineExportInfo.getInstance("疲劳驾驶报警统计", "疲劳驾驶报警明细.xlsx");
        TreeMap<String, String> param=new TreeMap<>();
        // These conditions mirror listMonitorDetail without page or pageSize, and dates are not
        // checked for null before format is called.
        param.put("monitorIds", query.getMonitorId());
        param.put("alarmTypes", "2,79,203");
        param.put("startTime", query.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")) + "000000");
        param.put("endTime", query.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")) + "235959");
        param.put("timeRangeFlag", "0");
        offlineExportInfo.assembleCondition(param, OffLineExportBusinessId.XZ_FATIGUE_ALARM_DETAIL);
        return offlineExportInfo;
    }
}
