/*
 * Builds paged forklift vehicle (monitor) work reports, Excel exports of them, and an unpaged
 * daily statistic list, all from HTTP calls to a remote statistics service. List and export
 * methods build a parameter map from the request, parse the paged response and convert the raw
 * items. Summary rows get monitor name and organization name from Redis, and detail rows get
 * driver names from the driver DAO. Export methods reuse the same fetch and conversion after
 * forcing a single page large enough for every row, then write the rows to the servlet response.
 */
package com.zw.forklift_1.service.impl;

import com.zw.common.domain.PageGridBean;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.HttpClientUtil;
import com.zw.forklift_1.constant.ForkliftPaasCloudUrlEnum;
import com.zw.forklift_1.domain.ForkliftDriverInfoDO;
import com.zw.forklift_1.dto.paas.PaasForkliftDailyWorkDTO;
import com.zw.forklift_1.dto.paas.PaasForkliftWorkDTO;
import com.zw.forklift_1.dto.paas.PaasForkliftWorkDetailDTO;
import com.zw.forklift_1.dto.report.NewForkliftVehWorkDetailDTO;
import com.zw.forklift_1.dto.report.NewForkliftVehicleWorkDTO;
import com.zw.forklift_1.dto.report.req.NewForkliftWorkDetailReq;
import com.zw.forklift_1.dto.report.req.NewForkliftWorkReq;
import com.zw.forklift_1.repository.ForkliftDriverInfoDao;
import com.zw.forklift_1.service.NewForkliftVehicleWorkReportService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.dto.paas.PaasCloudPageDataDTO;
import com.zw.platform.dto.paas.PaasCloudResultDTO;
import com.zw.platform.util.excel.ExportExcelParam;
import com.zw.platform.util.excel.ExportExcelUtil;
import com.zw.platform.util.paas.PaasCloudUrlUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NewForkliftVehicleWorkReportServiceImpl implements NewForkliftVehicleWorkReportService {
    @Autowired
    private UserService userService;
    /**
     * Loads driver records in one batch by id so detail rows can show the locally stored driver
     * name.
     */
    @Autowired
    private ForkliftDriverInfoDao driverInfoDao;

    @Override
    public PageGridBean listVehWorkStatistic(NewForkliftWorkReq statisticReq) throws Exception {
        // Page and limit default to 1 and 10 inside the fetch when the request leaves them null.
        PaasCloudPageDataDTO<PaasForkliftWorkDTO> paasCloudPageData = getVehicleWorkStatisticByPaas(statisticReq);
        List<NewForkliftVehicleWorkDTO> vehWorkStatisticDTO = getVehWorkStatisticDTO(paasCloudPageData.getItems());
        // An empty converted list yields an empty grid, dropping the remote page info.
        if (CollectionUtils.isEmpty(vehWorkStatisticDTO)) {
            return new PageGridBean();
        }
        return new PageGridBean(vehWorkStatisticDTO, paasCloudPageData.getPageInfo());
    }

    /**
     * Sends the monitor ids comma-joined, so ids a and b become "a,b", and both dates as yyyyMMdd
     * strings. It returns only the data part of the parsed paged result.
     */
    private PaasCloudPageDataDTO<PaasForkliftWorkDTO> getVehicleWorkStatisticByPaas(NewForkliftWorkReq statisticReq) throws Exception {
        Map<String, String> param = new HashMap<>();
        param.put("monitorIds", String.join(",", statisticReq.getMonitorIds()));
        param.put("startDate", statisticReq.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        param.put("endDate", statisticReq.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        param.put("page", Objects.nonNull(statisticReq.getPage()) ? statisticReq.getPage().toString() : "1");
        param.put("pageSize", Objects.nonNull(statisticReq.getLimit()) ? statisticReq.getLimit().toString() : "10");
        String sendResult = HttpClientUtil.send(ForkliftPaasCloudUrlEnum.FORKLIFT_VEHICLE_WORK, param);
        PaasCloudResultDTO<PaasCloudPageDataDTO<PaasForkliftWorkDTO>> resultData =
                PaasCloudUrlUtil.pageResult(sendResult, PaasForkliftWorkDTO.class);
        return resultData.getData();
    }

    /**
     * Reads the id, name and orgName fields of every distinct non-blank monitor on the page in one
     * Redis batch, giving a map from monitor id to a field map. Each remote item then becomes one
     * row in the same order.
     */
    private List<NewForkliftVehicleWorkDTO> getVehWorkStatisticDTO(List<PaasForkliftWorkDTO> paasEntities) {
        if (CollectionUtils.isEmpty(paasEntities)) {
            return new ArrayList<>();
        }
        Set<String> monitorIds = paasEntities.stream().map(PaasForkliftWorkDTO::getMonitorId).filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        Map<String, Map<String, String>> monitorInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds),
                "id", "name", "orgName");
        List<NewForkliftVehicleWorkDTO> result = new ArrayList<>();
        paasEntities.forEach(workStatistic -> {
            NewForkliftVehicleWorkDTO vehicleWorkDTO = new NewForkliftVehicleWorkDTO();
            // The monitor id doubles as the row key, so keys are unique only as long as the remote
            // page lists each monitor once.
            vehicleWorkDTO.setKey(workStatistic.getMonitorId());
            vehicleWorkDTO.setMonitorId(workStatistic.getMonitorId());
            vehicleWorkDTO.setWorkNum(workStatistic.getWorkNum());
            // A missing duration counts as zero; a present one is in seconds and is scaled to
            // milliseconds as a long, so 90 seconds becomes 90000 ms.
            long workDuration = Objects.isNull(workStatistic.getWorkDuration()) ? 0L : workStatistic.getWorkDuration().longValue();
            vehicleWorkDTO.setWorkDuration(DateUtil.formatTime(workDuration * 1000L));
            Map<String, String> monitorInfo = monitorInfoMap.get(workStatistic.getMonitorId());
            // A monitor with no cached info keeps its row, but with name and organization unset.
            // When the info exists but lacks a field, that field becomes an empty string.
            if (Objects.nonNull(monitorInfo)) {
                String monitorName = monitorInfo.getOrDefault("name", "");
                String orgName = monitorInfo.getOrDefault("orgName", "");
                vehicleWorkDTO.setMonitorName(monitorName);
                vehicleWorkDTO.setOrgName(orgName);
            }
            result.add(vehicleWorkDTO);
        });
        return result;
    }

    @Override
    public void exportVehWorkStatistic(NewForkliftWorkReq statisticReq, HttpServletResponse response) throws Exception {
        // Overwrites the caller's request object: page 1 with limit Integer.MAX_VALUE
        // (2147483647), so one remote call returns every matching row.
        statisticReq.setPage(1L);
        statisticReq.setLimit((long) Integer.MAX_VALUE);
        PaasCloudPageDataDTO<PaasForkliftWorkDTO> paasCloudPageData = getVehicleWorkStatisticByPaas(statisticReq);
        List<NewForkliftVehicleWorkDTO> vehWorkStatisticDTO = getVehWorkStatisticDTO(paasCloudPageData.getItems());
        // Writes the converted rows straight to the response output stream, so nothing else may be
        // written to the response body before this call.
        ExportExcelUtil.export(new ExportExcelParam("", 1, vehWorkStatisticDTO,
                NewForkliftVehicleWorkDTO.class, null, response.getOutputStream()));
    }

    @Override
    public PageGridBean listVehWorkDetail(NewForkliftWorkDetailReq detailReq) throws Exception {
        PaasCloudPageDataDTO<PaasForkliftWorkDetailDTO> paasCloudPageData = getVehicleWorkDetailByPaas(detailReq);
        List<NewForkliftVehWorkDetailDTO> vehWorkDetailDTO = getVehWorkDetailDTO(paasCloudPageData.getItems());
        if (CollectionUtils.isEmpty(vehWorkDetailDTO)) {
            return new PageGridBean();
        }
        return new PageGridBean(vehWorkDetailDTO, paasCloudPageData.getPageInfo());
    }

    /**
     * Same parameter shape as the summary fetch, but for one monitor, plus the request's simple
     * query text sent under the name fuzzyQueryParam.
     */
    private PaasCloudPageDataDTO<PaasForkliftWorkDetailDTO> getVehicleWorkDetailByPaas(NewForkliftWorkDetailReq detailReq) throws Exception {
        Map<String, String> param = new HashMap<>();
        param.put("monitorId", detailReq.getMonitorId());
        param.put("fuzzyQueryParam", detailReq.getSimpleQueryParam());
        param.put("startDate", detailReq.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        param.put("endDate", detailReq.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        param.put("page", Objects.nonNull(detailReq.getPage()) ? detailReq.getPage().toString() : "1");
        param.put("pageSize", Objects.nonNull(detailReq.getLimit()) ? detailReq.getLimit().toString() : "10");
        String sendResult = HttpClientUtil.send(ForkliftPaasCloudUrlEnum.FORKLIFT_VEHICLE_WORK_DETAIL, param);
        PaasCloudResultDTO<PaasCloudPageDataDTO<PaasForkliftWorkDetailDTO>> resultData =
                PaasCloudUrlUtil.pageResult(sendResult, PaasForkliftWorkDetailDTO.class);
        return resultData.getData();
    }

    /**
     * Loads all distinct non-null driver ids on the page in one DAO call. A null DAO result is
     * treated as an empty list, and duplicate ids keep the first record. Every remote item becomes
     * a row, whether or not its driver was found.
     */
    private List<NewForkliftVehWorkDetailDTO> getVehWorkDetailDTO(List<PaasForkliftWorkDetailDTO> paasDetailDTOS) {
        if (CollectionUtils.isEmpty(paasDetailDTOS)) {
            return new ArrayList<>();
        }
        Set<String> driverIds = paasDetailDTOS.stream().map(PaasForkliftWorkDetailDTO::getDriverId).filter(Objects::nonNull).collect(Collectors.toSet());
        Map<String, ForkliftDriverInfoDO> driverMap = Optional.ofNullable(driverInfoDao.getDriverById(driverIds)).orElse(new ArrayList<>()).stream()
                .collect(Collectors.toMap(ForkliftDriverInfoDO::getId, Function.identity(), (key1, key2) -> key1));
        return paasDetailDTOS.stream().map(obj -> convertDetailDTO(obj, driverMap.get(obj.getDriverId())))
                .collect(Collectors.toList());
    }

    private NewForkliftVehWorkDetailDTO convertDetailDTO(PaasForkliftWorkDetailDTO paasEntity, ForkliftDriverInfoDO driverInfo) {
        NewForkliftVehWorkDetailDTO detailDTO = new NewForkliftVehWorkDetailDTO();
        // Detail rows have no natural id, so each row gets a fresh random key; keys differ on
        // every call even for the same data.
        detailDTO.setKey(UUID.randomUUID().toString());
        // The locally stored driver name wins, and the name sent by the remote service is the
        // fallback. The identity card number below always comes from the remote item.
        if (Objects.nonNull(driverInfo)) {
            detailDTO.setDriverName(driverInfo.getName());
        } else {
            detailDTO.setDriverName(paasEntity.getDriverName());
        }
        detailDTO.setIdentityCard(paasEntity.getIdentityCard());
        // Times arrive as epoch seconds and are scaled to milliseconds for formatting; a missing
        // time is shown as "-".
        if (Objects.nonNull(paasEntity.getOnlineTime())) {
            detailDTO.setOnlineTime(DateUtil.format(paasEntity.getOnlineTime().longValue() * 1000L));
        } else {
            detailDTO.setOnlineTime("-");
        }
        if (Objects.nonNull(paasEntity.getOfflineTime())) {
            detailDTO.setOfflineTime(DateUtil.format(paasEntity.getOfflineTime().longValue() * 1000L));
        } else {
            detailDTO.setOfflineTime("-");
        }
        // A missing duration is shown as a zero duration rather than "-".
        long duration = Objects.isNull(paasEntity.getDuration()) ? 0L : paasEntity.getDuration().longValue() * 1000L;
        detailDTO.setDuration(DateUtil.formatTime(duration));
        return detailDTO;
    }

    @Override
    public void exportVehWorkDetail(NewForkliftWorkDetailReq detailReq, HttpServletResponse response) throws Exception {
        // Same forced single full page as the summary export, mutating the caller's request.
        detailReq.setPage(1L);
        detailReq.setLimit((long) Integer.MAX_VALUE);
        PaasCloudPageDataDTO<PaasForkliftWorkDetailDTO> paasCloudPageData = getVehicleWorkDetailByPaas(detailReq);
        List<NewForkliftVehWorkDetailDTO> vehWorkDetailDTO = getVehWorkDetailDTO(paasCloudPageData.getItems());
        ExportExcelUtil.export(new ExportExcelParam("", 1, vehWorkDetailDTO, NewForkliftVehWorkDetailDTO.class,
                null, response.getOutputStream()));
    }

    /**
     * Fetches per-day statistics for one monitor over the date range with no paging parameters.
     * The response is parsed as a plain list and returned without any conversion or enrichment.
     */
    @Override
    public List<PaasForkliftDailyWorkDTO> getWorkStatisticDaily(String monitorId, LocalDate startDate, LocalDate endDate) {
        Map<String, String> param = new HashMap<>();
        param.put("monitorId", monitorId);
        param.put("startDate", startDate.format(DateUtil.getFormatter("yyyyMMdd")));
        param.put("endDate", endDate.format(DateUtil.getFormatter("yyyyMMdd")));
        String sendResult = HttpClientUtil.send(ForkliftPaasCloudUrlEnum.FORKLIFT_WORK_STATISTIC_DAILY, param);
        return PaasCloudUrlUtil.getResultListData(sendResult, PaasForkliftDailyWorkDTO.class);
    }
}
