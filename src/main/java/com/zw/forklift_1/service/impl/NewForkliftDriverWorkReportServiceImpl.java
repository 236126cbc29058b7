/*
 * Builds paged forklift driver work reports, and Excel exports of them, from data fetched over
 * HTTP from a remote statistics service. Each list or export method first builds a parameter map
 * from the request and parses the paged response. It then converts the raw items: summary rows get
 * driver name, credential number and organization name from the driver DAO and organization
 * service, and detail rows get monitor names from Redis. Export methods reuse the same fetch and
 * conversion but first force a single page large enough to hold every row, then write the rows to
 * the servlet response.
 */
package com.zw.forklift_1.service.impl;

import com.zw.common.domain.PageGridBean;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.HttpClientUtil;
import com.zw.forklift_1.constant.ForkliftPaasCloudUrlEnum;
import com.zw.forklift_1.domain.ForkliftDriverInfoDO;
import com.zw.forklift_1.dto.paas.PaasForkliftDriverWorkDTO;
import com.zw.forklift_1.dto.paas.PaasForkliftDriverWorkDetailDTO;
import com.zw.forklift_1.dto.report.NewForkliftDriverWorkDTO;
import com.zw.forklift_1.dto.report.NewForkliftDriverWorkDetailDTO;
import com.zw.forklift_1.dto.report.req.NewForkliftDriverWorkDetailReq;
import com.zw.forklift_1.dto.report.req.NewForkliftDriverWorkReq;
import com.zw.forklift_1.repository.ForkliftDriverInfoDao;
import com.zw.forklift_1.service.NewForkliftDriverWorkReportService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.domain.core.OrganizationLdap;
import com.zw.platform.dto.paas.PaasCloudPageDTO;
import com.zw.platform.dto.paas.PaasCloudPageDataDTO;
import com.zw.platform.dto.paas.PaasCloudResultDTO;
import com.zw.platform.util.excel.ExportExcelParam;
import com.zw.platform.util.excel.ExportExcelUtil;
import com.zw.platform.util.paas.PaasCloudUrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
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
public class NewForkliftDriverWorkReportServiceImpl implements NewForkliftDriverWorkReportService {
    /**
     * Resolves organization ids taken from driver records into organization entries so summary
     * rows can show the organization name.
     */
    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private UserService userService;
    /**
     * Loads driver records in one batch by id for enriching summary rows.
     */
    @Autowired
    private ForkliftDriverInfoDao driverInfoDao;

    @Override
    public PageGridBean listDriverWorkStatistic(NewForkliftDriverWorkReq statisticReq) throws Exception {
        // A null or empty id list returns an empty grid without calling the remote service.
        if (CollectionUtils.isEmpty(statisticReq.getDriverIds())) {
            return new PageGridBean();
        }
        // Page and limit default to 1 and 10 inside the fetch when the request leaves them null.
        PaasCloudPageDataDTO<PaasForkliftDriverWorkDTO> paasCloudPageData = getDriverWorkStatisticByPaas(statisticReq);
        List<NewForkliftDriverWorkDTO> driverWorkInfo = getDriverWorkDTO(paasCloudPageData.getItems());
        // Also empty when the remote page had items but none of their drivers were found locally,
        // so the remote page info is dropped in that case too.
        if (CollectionUtils.isEmpty(driverWorkInfo)) {
            return new PageGridBean();
        }
        PaasCloudPageDTO pageInfo = paasCloudPageData.getPageInfo();
        return new PageGridBean(driverWorkInfo, pageInfo);
    }

    /**
     * Sends the driver ids comma-joined, so ids a and b become "a,b", and both dates as yyyyMMdd
     * strings. It returns only the data part of the parsed paged result.
     */
    private PaasCloudPageDataDTO<PaasForkliftDriverWorkDTO> getDriverWorkStatisticByPaas(NewForkliftDriverWorkReq statisticReq) throws Exception {
        Map<String, String> param = new HashMap<>();
        param.put("driverIds", String.join(",", statisticReq.getDriverIds()));
        param.put("startDate", statisticReq.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        param.put("endDate", statisticReq.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        param.put("page", Objects.nonNull(statisticReq.getPage()) ? statisticReq.getPage().toString() : "1");
        param.put("pageSize", Objects.nonNull(statisticReq.getLimit()) ? statisticReq.getLimit().toString() : "10");
        String sendResult = HttpClientUtil.send(ForkliftPaasCloudUrlEnum.FORKLIFT_DRIVER_WORK, param);
        PaasCloudResultDTO<PaasCloudPageDataDTO<PaasForkliftDriverWorkDTO>> resultData =
                PaasCloudUrlUtil.pageResult(sendResult, PaasForkliftDriverWorkDTO.class);
        return resultData.getData();
    }

    /**
     * Collects the distinct non-null driver ids and loads their records in one DAO call. It loads
     * their organizations in one call keyed by org id, then maps every remote item to one row in
     * the same order. If the DAO finds no drivers at all, no rows are returned even though work
     * items exist.
     */
    private List<NewForkliftDriverWorkDTO> getDriverWorkDTO(List<PaasForkliftDriverWorkDTO> driverWorkInfo) {
        if (CollectionUtils.isEmpty(driverWorkInfo)) {
            return new ArrayList<>();
        }
        Set<String> driverIds = driverWorkInfo.stream().map(PaasForkliftDriverWorkDTO::getDriverId)
                .filter(Objects::nonNull).collect(Collectors.toSet());
        List<ForkliftDriverInfoDO> driverInfos = driverInfoDao.getDriverById(driverIds);
        if (CollectionUtils.isEmpty(driverInfos)) {
            return new ArrayList<>();
        }
        List<NewForkliftDriverWorkDTO> result = new ArrayList<>();
        // On duplicate driver ids the merge function keeps the first record, so toMap does not
        // throw.
        Map<String, ForkliftDriverInfoDO> driverMap = driverInfos.stream().collect(Collectors.toMap(ForkliftDriverInfoDO::getId, Function.identity(), (key1, key2) -> key1));
        Map<String, OrganizationLdap> orgMap = organizationService.getOrgByUuids(driverInfos.stream().map(ForkliftDriverInfoDO::getOrgId).collect(Collectors.toSet()));
        driverWorkInfo.forEach(workInfo -> {
            NewForkliftDriverWorkDTO dtoEntity = new NewForkliftDriverWorkDTO();
            // The driver id doubles as the row key, so keys are unique only as long as the remote
            // page lists each driver once.
            dtoEntity.setKey(workInfo.getDriverId());
            dtoEntity.setDriverId(workInfo.getDriverId());
            dtoEntity.setWorkNum(workInfo.getWorkNum());
            // The remote duration is in seconds, and formatTime takes milliseconds; 90 seconds
            // becomes 90000 ms. The long literal makes the multiplication run in long arithmetic,
            // so it cannot overflow int.
            dtoEntity.setWorkDuration(DateUtil.formatTime(workInfo.getWorkDuration() * 1000L));
            ForkliftDriverInfoDO driverInfo = driverMap.get(workInfo.getDriverId());
            // A work item whose driver is not found locally still yields a row, with name,
            // credential number and organization left unset.
            if (Objects.nonNull(driverInfo)) {
                dtoEntity.setDriverName(driverInfo.getName());
                dtoEntity.setIdentityCard(driverInfo.getCredentialNum());
                OrganizationLdap driverOrg = orgMap.get(driverInfo.getOrgId());
                if (Objects.nonNull(driverOrg)) {
                    dtoEntity.setOrgName(driverOrg.getName());
                }
            }
            result.add(dtoEntity);
        });
        return result;
    }

    @Override
    public void exportDriverWorkStatistic(NewForkliftDriverWorkReq statisticReq, HttpServletResponse response) throws Exception {
        // Overwrites the caller's request object: page 1 with limit Integer.MAX_VALUE
        // (2147483647), so one remote call returns every matching row.
        statisticReq.setPage(1L);
        statisticReq.setLimit((long) Integer.MAX_VALUE);
        PaasCloudPageDataDTO<PaasForkliftDriverWorkDTO> paasCloudPageData = getDriverWorkStatisticByPaas(statisticReq);
        List<NewForkliftDriverWorkDTO> driverWorkInfo = getDriverWorkDTO(paasCloudPageData.getItems());
        // Writes the converted rows straight to the response output stream, so nothing else may be
        // written to the response body before this call.
        ExportExcelUtil.export(new ExportExcelParam("", 1, driverWorkInfo, NewForkliftDriverWorkDTO.class,
                null, response.getOutputStream()));
    }

    @Override
    public PageGridBean listDriverWorkDetail(NewForkliftDriverWorkDetailReq detailReq) throws Exception {
        // Unlike the summary listing there is no guard on the driver id; whatever the request
        // holds is sent.
        PaasCloudPageDataDTO<PaasForkliftDriverWorkDetailDTO> paasCloudPageData = getDriverWorkDetailByPaas(detailReq);
        List<NewForkliftDriverWorkDetailDTO> driverWorkDetailInfo = getDriverWorkDetailDTO(paasCloudPageData.getItems());
        if (CollectionUtils.isEmpty(driverWorkDetailInfo)) {
            return new PageGridBean();
        }
        return new PageGridBean(driverWorkDetailInfo, paasCloudPageData.getPageInfo());
    }

    /**
     * Same parameter shape as the summary fetch, but for a single driver, plus the request's
     * simple query text sent under the name fuzzyQueryParam.
     */
    private PaasCloudPageDataDTO<PaasForkliftDriverWorkDetailDTO> getDriverWorkDetailByPaas(
            NewForkliftDriverWorkDetailReq detailReq) throws Exception {
        Map<String, String> param = new HashMap<>();
        param.put("driverId", detailReq.getDriverId());
        param.put("startDate", detailReq.getStartDate().format(DateUtil.getFormatter("yyyyMMdd")));
        param.put("endDate", detailReq.getEndDate().format(DateUtil.getFormatter("yyyyMMdd")));
        param.put("page", Objects.nonNull(detailReq.getPage()) ? detailReq.getPage().toString() : "1");
        param.put("pageSize", Objects.nonNull(detailReq.getLimit()) ? detailReq.getLimit().toString() : "10");
        param.put("fuzzyQueryParam", detailReq.getSimpleQueryParam());
        String sendResult = HttpClientUtil.send(ForkliftPaasCloudUrlEnum.FORKLIFT_DRIVER_WORK_DETAIL, param);
        PaasCloudResultDTO<PaasCloudPageDataDTO<PaasForkliftDriverWorkDetailDTO>> resultData =
                PaasCloudUrlUtil.pageResult(sendResult, PaasForkliftDriverWorkDetailDTO.class);
        return resultData.getData();
    }

    /**
     * Looks up the names of all distinct monitors on the page in one Redis batch read of their
     * info hashes. The result is used as a map from monitor id to name, and each item is then
     * converted in order.
     */
    private List<NewForkliftDriverWorkDetailDTO> getDriverWorkDetailDTO(List<PaasForkliftDriverWorkDetailDTO> paasDetailDTOS) {
        if (CollectionUtils.isEmpty(paasDetailDTOS)) {
            return new ArrayList<>();
        }
        Set<String> monitorIds = paasDetailDTOS.stream().map(PaasForkliftDriverWorkDetailDTO::getMonitorId).collect(Collectors.toSet());
        Map<String, String> monitorNames = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds), "id", "name");
        return paasDetailDTOS.stream().map(obj -> convertDetailDTO(obj, monitorNames.get(obj.getMonitorId())))
                .collect(Collectors.toList());
    }

    private NewForkliftDriverWorkDetailDTO convertDetailDTO(PaasForkliftDriverWorkDetailDTO paasEntity, String monitorName) {
        NewForkliftDriverWorkDetailDTO detailDTO = new NewForkliftDriverWorkDetailDTO();
        // Detail rows have no natural id, so each row gets a fresh random key; keys differ on
        // every call even for the same data.
        detailDTO.setKey(UUID.randomUUID().toString());
        // A name from Redis wins, and the name sent by the remote service is used only when the
        // Redis name is null or blank.
        detailDTO.setMonitorName(StringUtils.isNotBlank(monitorName) ? monitorName : paasEntity.getMonitorName());
        if (Objects.nonNull(paasEntity.getOnlineTime())) {
            // Times arrive as epoch seconds and are scaled to milliseconds for formatting; a
            // missing time is shown as "-".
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
    public void exportDriverWorkDetail(NewForkliftDriverWorkDetailReq detailReq, HttpServletResponse response) throws Exception {
        // Same forced single full page as the summary export, mutating the caller's request.
        detailReq.setPage(1L);
        detailReq.setLimit((long) Integer.MAX_VALUE);
        PaasCloudPageDataDTO<PaasForkliftDriverWorkDetailDTO> paasCloudPageData = getDriverWorkDetailByPaas(detailReq);
        List<NewForkliftDriverWorkDetailDTO> driverWorkDetailInfo = getDriverWorkDetailDTO(paasCloudPageData.getItems());
        ExportExcelUtil.export(new ExportExcelParam("", 1, driverWorkDetailInfo, NewForkliftDriverWorkDetailDTO.class,
                null, response.getOutputStream()));
    }
}
