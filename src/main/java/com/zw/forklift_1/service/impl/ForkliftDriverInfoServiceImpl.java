/*
 * Manages forklift driver records: it creates, updates, deletes and queries them through the DAO,
 * and mirrors each driver into its own Redis hash keyed by driver id. Writes go to the database
 * first. Only when the DAO reports success does the code rewrite the cache hash, remove stored
 * photo files through the media service and, for updates, publish a driver update event. List,
 * tree and export queries are limited to the organizations returned for the current user.
 * initCache rebuilds every driver hash from the database, and getAllMediaPath hands the stored
 * photo URLs to the media layer.
 */
package com.zw.forklift_1.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.zw.common.SystemHelper;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.DateUtil;
import com.zw.forklift.dto.req.ForkliftDriverTreeReq;
import com.zw.forklift_1.constant.ForkliftRedisKeyEnum;
import com.zw.forklift_1.domain.ForkliftDriverInfoDO;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedNumDTO;
import com.zw.forklift_1.dto.driver.ForkliftDriverInfoDTO;
import com.zw.forklift_1.dto.driver.ForkliftDriverInfoExportDTO;
import com.zw.forklift_1.dto.driver.ForkliftDriverInfoListDTO;
import com.zw.forklift_1.dto.driver.ForkliftOrgDriverStatisticDTO;
import com.zw.forklift_1.dto.driver.req.ForkliftDriverAddDTO;
import com.zw.forklift_1.dto.driver.req.ForkliftDriverInfoListQuery;
import com.zw.forklift_1.dto.driver.req.ForkliftDriverUpdateDTO;
import com.zw.forklift_1.event.ForkliftDriverUpdateEvent;
import com.zw.forklift_1.repository.ForkliftDriverInfoDao;
import com.zw.forklift_1.repository.ForkliftDriverRelatedDao;
import com.zw.forklift_1.service.ForkliftDriverInfoService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.core.RedisKey;
import com.zw.platform.basic.service.CacheService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.basic.util.OrganizationUtil;
import com.zw.platform.domain.core.OrganizationLdap;
import com.zw.platform.dto.tree.TreeNodeEntity;
import com.zw.platform.service.common.MediaInfoService;
import com.zw.platform.service.common.PlatformMediaService;
import com.zw.platform.util.PageHelperUtil;
import com.zw.platform.util.excel.ExportExcelParam;
import com.zw.platform.util.excel.ExportExcelUtil;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;

/**
 * Serves as the driver service and also supplies the media path hook (getAllMediaPath) and the
 * cache hook (initCache).
 */
@Service
public class ForkliftDriverInfoServiceImpl implements ForkliftDriverInfoService, MediaInfoService, CacheService {
    private static final Logger logger = LoggerFactory.getLogger(ForkliftDriverInfoServiceImpl.class);

    @Autowired
    private ForkliftDriverInfoDao driverInfoDao;

    @Autowired
    private PlatformMediaService mediaService;

    @Autowired
    private UserService userService;

    /**
     * Used only by pageDriverInfo, to count the monitors related to each listed driver.
     */
    @Autowired
    private ForkliftDriverRelatedDao relatedDao;

    /**
     * Carries the driver update event that updateDriverInfo sends after a successful write.
     */
    @Autowired
    private ApplicationEventPublisher publisher;

    @Override
    public boolean addDriverInfo(ForkliftDriverAddDTO driverAddDTO) {
        // The new record gets a fresh random UUID here, so the id used for the cache key is known
        // before the insert.
        ForkliftDriverInfoDO driverInfoDO = builderAddDriverDO(driverAddDTO);
        boolean result = driverInfoDao.addDriverInfo(driverInfoDO);
        // The cache hash is written only after a successful insert, so a failed insert leaves no
        // cache entry behind.
        if (result) {
            RedisHelper.addToHash(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_INFO_MAP.of(driverInfoDO.getId()), builderRedisInfo(driverInfoDO));
        }
        return result;
    }

    /**
     * Turns the request into a row for insertion. A null credential expiry date fails at the
     * atTime call, so the request must carry one.
     */
    private ForkliftDriverInfoDO builderAddDriverDO(ForkliftDriverAddDTO driverAddDTO) {
        ForkliftDriverInfoDO doEntity = new ForkliftDriverInfoDO();
        doEntity.setId(UUID.randomUUID().toString());
        doEntity.setName(driverAddDTO.getName());
        doEntity.setCredentialNum(driverAddDTO.getCredentialNum());
        doEntity.setOrgId(driverAddDTO.getOrgId());
        doEntity.setPhone(driverAddDTO.getPhone());
        // The date-only expiry becomes 00:00 of that day, which getOrgDriverStatistic relies on
        // when it compares against the current time.
        doEntity.setCredentialExpireDate(driverAddDTO.getCredentialExpireDate().atTime(LocalTime.MIN));
        doEntity.setWorkStatus(driverAddDTO.getWorkStatus());
        doEntity.setCredentialPhotoUrl(driverAddDTO.getCredentialPhotoUrl());
        doEntity.setHeadPortraitUrl(driverAddDTO.getHeadPortraitUrl());
        // The face feature is kept only when a head portrait URL is present; otherwise the field
        // stays null.
        if (StringUtils.isNotBlank(driverAddDTO.getHeadPortraitUrl())) {
            doEntity.setFaceFeature(driverAddDTO.getFaceFeature());
        }
        doEntity.setCreateDataTime(LocalDateTime.now());
        doEntity.setCreateDataUsername(SystemHelper.getCurrentUsername());
        return doEntity;
    }

    /**
     * Builds the field map stored in a driver's cache hash. Optional fields that are blank or null
     * are left out rather than stored empty. The expiry is written date-only as yyyy-MM-dd and
     * must not be null.
     */
    private Map<String, String> builderRedisInfo(ForkliftDriverInfoDO driverInfoDO) {
        Map<String, String> driverInfoMap = new HashMap<>();
        driverInfoMap.put("id", driverInfoDO.getId());
        driverInfoMap.put("name", driverInfoDO.getName());
        driverInfoMap.put("credentialNum", driverInfoDO.getCredentialNum());
        String orgId = driverInfoDO.getOrgId();
        if (StringUtils.isNotBlank(orgId)) {
            driverInfoMap.put("orgId", driverInfoDO.getOrgId());
            // The organization name is read from the organization hash when this map is built, so
            // the driver hash holds a copy of the name as it was at that moment.
            driverInfoMap.put("orgName", RedisHelper.hget(RedisKeyEnum.ORGANIZATION_INFO.of(orgId), "name"));
        }
        if (StringUtils.isNotBlank(driverInfoDO.getPhone())) {
            driverInfoMap.put("phone", driverInfoDO.getPhone());
        }
        driverInfoMap.put("credentialExpireDate", driverInfoDO.getCredentialExpireDate().toLocalDate().format(DateUtil.getFormatter("yyyy-MM-dd")));
        if (Objects.nonNull(driverInfoDO.getWorkStatus())) {
            driverInfoMap.put("workStatus", driverInfoDO.getWorkStatus().toString());
        }
        if (StringUtils.isNotBlank(driverInfoDO.getCredentialPhotoUrl())) {
            driverInfoMap.put("credentialPhotoUrl", driverInfoDO.getCredentialPhotoUrl());
        }
        if (StringUtils.isNotBlank(driverInfoDO.getHeadPortraitUrl())) {
            driverInfoMap.put("headPortraitUrl", driverInfoDO.getHeadPortraitUrl());
        }
        return driverInfoMap;
    }

    @Override
    public boolean updateDriverInfo(ForkliftDriverUpdateDTO driverUpdateDTO) {
        // Loads the current record before writing so the old photo URLs can be compared with the
        // new ones.
        ForkliftDriverInfoDTO oldDriverInfo = getDriverInfoById(driverUpdateDTO.getId());
        if (Objects.isNull(oldDriverInfo)) {
            return true;
        }
        ForkliftDriverInfoDO updateDriverDO = builderUpdateDriverDO(driverUpdateDTO);
        boolean result = driverInfoDao.updateDriverInfo(updateDriverDO);
        if (result) {
            // Old photo files are deleted only after the database update succeeds, and only when
            // photoUrlChange shows the old URL was removed or replaced.
            if (photoUrlChange(oldDriverInfo.getCredentialPhotoUrl(), driverUpdateDTO.getCredentialPhotoUrl())) {
                mediaService.deleteFile(oldDriverInfo.getCredentialPhotoUrl());
            }
            if (photoUrlChange(oldDriverInfo.getHeadPortraitUrl(), driverUpdateDTO.getHeadPortraitUrl())) {
                mediaService.deleteFile(oldDriverInfo.getHeadPortraitUrl());
            }
            // The hash is deleted before it is rewritten because builderRedisInfo leaves out blank
            // fields. Without the delete, a field cleared in this update, such as the phone, would
            // keep its old value in the hash.
            RedisHelper.delete(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_INFO_MAP.of(oldDriverInfo.getId()));
            RedisHelper.addToHash(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_INFO_MAP.of(oldDriverInfo.getId()), builderRedisInfo(updateDriverDO));
            // The event carries only the driver id and is published after the cache has been
            // refreshed.
            publisher.publishEvent(new ForkliftDriverUpdateEvent(this, driverUpdateDTO.getId()));
        }
        return result;
    }

    @Override
    public boolean deleteDriverInfo(String driverId) {
        ForkliftDriverInfoDO delDriverInfo = driverInfoDao.getDriverInfoById(driverId);
        // A driver that is already missing counts as deleted, so the method returns true without
        // touching files or the cache.
        if (Objects.isNull(delDriverInfo)) {
            return true;
        }
        boolean result = driverInfoDao.deleteDriver(driverId);
        // Both photo files and the cache hash are removed only after the database delete succeeds.
        if (result) {
            if (StringUtils.isNotBlank(delDriverInfo.getCredentialPhotoUrl())) {
                mediaService.deleteFile(delDriverInfo.getCredentialPhotoUrl());
            }
            if (StringUtils.isNotBlank(delDriverInfo.getHeadPortraitUrl())) {
                mediaService.deleteFile(delDriverInfo.getHeadPortraitUrl());
            }
            RedisHelper.delete(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_INFO_MAP.of(driverId));
        }
        return result;
    }

    /**
     * Deletes each id with its own call to deleteDriverInfo and counts the calls that return true.
     * Ids that no longer exist are counted as well: for {a, b}, where a is deleted and b is
     * absent, the result is 2.
     */
    @Override
    public int deleteByBatch(Set<String> driverIds) {
        int deleteNum = 0;
        for (String driverId : driverIds) {
            if (deleteDriverInfo(driverId)) {
                deleteNum++;
            }
        }
        return deleteNum;
    }

    /**
     * Returns true only when an old URL existed and the new one is blank or different. For
     * example, old blank gives false whatever the new value is; "x" to blank gives true; "x" to
     * "y" gives true; "x" to "x" gives false.
     */
    private boolean photoUrlChange(String oldUrl, String newUrl) {
        return (StringUtils.isNotBlank(oldUrl) && StringUtils.isBlank(newUrl)) || (StringUtils.isNotBlank(oldUrl) && StringUtils.isNotBlank(newUrl) && !oldUrl.equals(newUrl));
    }

    /**
     * Mirrors builderAddDriverDO, but keeps the request's id and sets the update audit fields
     * instead of the create ones. The face feature is again dropped when the head portrait is
     * blank.
     */
    private ForkliftDriverInfoDO builderUpdateDriverDO(ForkliftDriverUpdateDTO updateDTO) {
        ForkliftDriverInfoDO doEntity = new ForkliftDriverInfoDO();
        doEntity.setId(updateDTO.getId());
        doEntity.setName(updateDTO.getName());
        doEntity.setCredentialNum(updateDTO.getCredentialNum());
        doEntity.setOrgId(updateDTO.getOrgId());
        doEntity.setPhone(updateDTO.getPhone());
        doEntity.setCredentialExpireDate(updateDTO.getCredentialExpireDate().atTime(LocalTime.MIN));
        doEntity.setWorkStatus(updateDTO.getWorkStatus());
        doEntity.setCredentialPhotoUrl(updateDTO.getCredentialPhotoUrl());
        doEntity.setHeadPortraitUrl(updateDTO.getHeadPortraitUrl());
        if (StringUtils.isNotBlank(updateDTO.getHeadPortraitUrl())) {
            doEntity.setFaceFeature(updateDTO.getFaceFeature());
        }
        doEntity.setUpdateDataTime(LocalDateTime.now());
        doEntity.setUpdateDataUsername(SystemHelper.getCurrentUsername());
        return doEntity;
    }

    /**
     * Returns true when the credential number can be used, not when it exists. When adding (blank
     * id), it is true only if no driver has this number and status. When editing, it is true if no
     * driver matches or the match is the driver being edited. For example, editing driver A with
     * A's own number gives true, and with B's number gives false.
     */
    @Override
    public boolean checkDriverCredentialNumExist(String id, String credentialNum, Integer workStatus) {
        ForkliftDriverInfoDO driverInfoDO = driverInfoDao.getDriverByNumAndStatus(credentialNum, workStatus);
        if (StringUtils.isBlank(id)) {
            return Objects.isNull(driverInfoDO);
        }
        if (Objects.isNull(driverInfoDO)) {
            return true;
        }
        return id.equals(driverInfoDO.getId());
    }

    @Override
    public ForkliftDriverInfoDTO getDriverInfoById(String id) {
        // A missing driver raises a BusinessException instead of returning null, so callers get
        // either a DTO or an exception.
        ForkliftDriverInfoDO driverInfoDO = driverInfoDao.getDriverInfoById(id);
        if (Objects.isNull(driverInfoDO)) {
            throw new BusinessException("驾驶员不存在");
        }
        return convertDTO(driverInfoDO);
    }

    /**
     * Copies the row into a DTO, taking the organization name from the organization Redis hash.
     * The expiry date is formatted date-only, and a null expiry leaves the field unset.
     */
    private ForkliftDriverInfoDTO convertDTO(ForkliftDriverInfoDO driverInfoDO) {
        ForkliftDriverInfoDTO forkliftDriverInfoDTO = new ForkliftDriverInfoDTO();
        forkliftDriverInfoDTO.setId(driverInfoDO.getId());
        forkliftDriverInfoDTO.setName(driverInfoDO.getName());
        forkliftDriverInfoDTO.setOrgId(driverInfoDO.getOrgId());
        forkliftDriverInfoDTO.setOrgName(RedisHelper.hget(RedisKeyEnum.ORGANIZATION_INFO.of(driverInfoDO.getOrgId()), "name"));
        forkliftDriverInfoDTO.setCredentialNum(driverInfoDO.getCredentialNum());
        forkliftDriverInfoDTO.setPhone(driverInfoDO.getPhone());
        if (Objects.nonNull(driverInfoDO.getCredentialExpireDate())) {
            forkliftDriverInfoDTO.setCredentialExpireDate(driverInfoDO.getCredentialExpireDate().format(DateUtil.getFormatter("yyyy-MM-dd")));
        }
        forkliftDriverInfoDTO.setWorkStatus(driverInfoDO.getWorkStatus());
        forkliftDriverInfoDTO.setCredentialPhotoUrl(driverInfoDO.getCredentialPhotoUrl());
        forkliftDriverInfoDTO.setHeadPortraitUrl(driverInfoDO.getHeadPortraitUrl());
        forkliftDriverInfoDTO.setFaceFeature(driverInfoDO.getFaceFeature());
        return forkliftDriverInfoDTO;
    }

    @Override
    public Page<ForkliftDriverInfoListDTO> pageDriverInfo(ForkliftDriverInfoListQuery query) {
        List<OrganizationLdap> orgList = userService.getCurrentUseOrgList();
        // Narrows the query to the current user's organizations, optionally to those whose name
        // contains the fuzzy text. If no organization matches, an empty page is returned without
        // querying drivers.
        Set<String> targetOrgId = getQueryOrgId(orgList, query.getFuzzyOrgName());
        if (CollectionUtils.isEmpty(targetOrgId)) {
            return new Page<>();
        }
        // PageHelperUtil applies the query's page and limit to this single DAO call.
        Page<ForkliftDriverInfoListDTO> driverList = PageHelperUtil.doSelect(query, () -> driverInfoDao.listDriverInfoByParam(targetOrgId, query.getFuzzyName(), query.getFuzzyCredentialNum()));
        if (CollectionUtils.isEmpty(driverList)) {
            return new Page<>();
        }
        // Monitor counts for all drivers on the page come from one call. A null result is treated
        // as an empty list.
        List<ForkliftDriverRelatedNumDTO> driverRelatedMonitorNum = Optional.ofNullable(relatedDao.getDriverRelatedMonitorNum(driverList.stream().map(ForkliftDriverInfoListDTO::getId).collect(Collectors.toSet()))).orElse(new ArrayList<>());
        // If a driver id appears twice in the counts, the first count is kept instead of failing
        // the collect.
        Map<String, Integer> driverMonitorCountMap = driverRelatedMonitorNum.stream().collect(Collectors.toMap(ForkliftDriverRelatedNumDTO::getDriverId, ForkliftDriverRelatedNumDTO::getMonitorCount, (key1, key2) -> key1));
        // 数据处理
        Map<String, String> orgIdNameMap = orgList.stream().collect(Collectors.toMap(OrganizationLdap::getUuid, OrganizationLdap::getName));
        // The org name comes from the user's organization list, the key mirrors the id, and
        // drivers with no related monitors show 0.
        driverList.forEach(entity -> {
            entity.setOrgName(orgIdNameMap.get(entity.getOrgId()));
            entity.setKey(entity.getId());
            entity.setRelatedVehicle(driverMonitorCountMap.getOrDefault(entity.getId(), 0));
        });
        return driverList;
    }

    /**
     * The organization name filter is a case-sensitive substring match. A blank filter returns the
     * ids of every organization in the list.
     */
    private Set<String> getQueryOrgId(List<OrganizationLdap> orgList, String fuzzyOrgName) {
        Set<String> orgIds;
        if (StringUtils.isNotBlank(fuzzyOrgName)) {
            orgIds = orgList.stream().filter(org -> org.getName().contains(fuzzyOrgName)).map(OrganizationLdap::getUuid).collect(Collectors.toSet());
        } else {
            orgIds = orgList.stream().map(OrganizationLdap::getUuid).collect(Collectors.toSet());
        }
        return orgIds;
    }

    @Override
    public ForkliftOrgDriverStatisticDTO getOrgDriverStatistic(String orgId) {
        ForkliftOrgDriverStatisticDTO statisticDTO = new ForkliftOrgDriverStatisticDTO();
        List<ForkliftDriverInfoDO> forkliftDriverInfoDOS = driverInfoDao.listDriverByOrgId(orgId);
        // Each driver adds 1 to the total, 1 to either working or quit, and at most 1 to either
        // expired or due.
        int driverNum = 0, driverWorkNum = 0, driverQuitNum = 0, driverExpireNum = 0, driverDueNum = 0;
        if (CollectionUtils.isNotEmpty(forkliftDriverInfoDOS)) {
            driverNum = forkliftDriverInfoDOS.size();
            // 驾驶员状态统计
            for (ForkliftDriverInfoDO entity : forkliftDriverInfoDOS) {
                // A work status of 0 counts as working; any other value counts as quit.
                if (entity.getWorkStatus() == 0) {
                    driverWorkNum++;
                } else {
                    driverQuitNum++;
                }
                // 驾驶证统计
                if (entity.getCredentialExpireDate().isBefore(LocalDateTime.now())) {
                    // Because the expiry is stored as 00:00 of its date, a credential that expires
                    // today is already counted as expired for that whole day.
                    driverExpireNum++;
                } else {
                    // toDays truncates. An expiry 30 days and 23 hours away gives 30 and counts as
                    // due, while 31 days and 1 hour gives 31 and does not.
                    Duration duration = Duration.between(LocalDateTime.now(), entity.getCredentialExpireDate());
                    if (duration.toDays() <= 30) {
                        driverDueNum++;
                    }
                }
            }
        }
        statisticDTO.setOrgId(orgId);
        statisticDTO.setDriverNum(driverNum);
        statisticDTO.setDriverWorkNum(driverWorkNum);
        statisticDTO.setDriverQuitNum(driverQuitNum);
        statisticDTO.setDriverExpireNum(driverExpireNum);
        statisticDTO.setDriverDueNum(driverDueNum);
        return statisticDTO;
    }

    @Override
    public List<TreeNodeEntity> listDriverTreeNode(ForkliftDriverTreeReq req) {
        List<OrganizationLdap> orgList = userService.getCurrentUseOrgList();
        Set<String> targetOrgIds;
        // Search model 0 searches by organization name. The matching organization ids become the
        // driver filter, and the organization list is narrowed with OrganizationUtil before the
        // org nodes are built.
        if (Objects.equals(req.getSearchModel(), 0) && StringUtils.isNotBlank(req.getSearchValue())) {
            targetOrgIds = orgList.stream().filter(data -> data.getName().contains(req.getSearchValue())).map(OrganizationLdap::getUuid).collect(Collectors.toSet());
            orgList = OrganizationUtil.filterOrgListByUuid(orgList, targetOrgIds);
        } else {
            targetOrgIds = orgList.stream().map(OrganizationLdap::getUuid).collect(Collectors.toSet());
        }
        // With no target organizations the tree is empty, and no driver query is run.
        if (CollectionUtils.isEmpty(targetOrgIds)) {
            return new ArrayList<>();
        }
        // Only search model 1 filters drivers by name. The credential-number argument is passed as
        // null below.
        String fuzzyParam = Objects.equals(req.getSearchModel(), 1) && StringUtils.isNotBlank(req.getSearchValue()) ? req.getSearchValue() : null;
        List<ForkliftDriverInfoListDTO> driverDTOList = driverInfoDao.listDriverInfoByParam(targetOrgIds, fuzzyParam, null);
        // Organization nodes come first in the list, followed by driver nodes.
        List<TreeNodeEntity> treeNodeEntityList = new ArrayList<>(addOrgNode(orgList));
        treeNodeEntityList.addAll(addDriverNode(driverDTOList));
        return treeNodeEntityList;
    }

    /**
     * Builds organization nodes, skipping entries whose ou is "organization". Each node's pid
     * holds its parent's entryDN, which is mapped back to the parent's uuid. A parent not in the
     * filtered list gives an empty parent id, so that node becomes a root.
     */
    private List<TreeNodeEntity> addOrgNode(List<OrganizationLdap> orgList) {
        Map<String, String> entryDnMapping = orgList.stream().filter(obj -> !"organization".equals(obj.getOu())).collect(Collectors.toMap(OrganizationLdap::getEntryDN, OrganizationLdap::getUuid, (key1, key2) -> key1));
        return orgList.stream().filter(obj -> !"organization".equals(obj.getOu())).map(orgInfo -> {
            TreeNodeEntity treeNodeInfo = new TreeNodeEntity();
            treeNodeInfo.setId(orgInfo.getUuid());
            treeNodeInfo.setTitle(orgInfo.getName());
            treeNodeInfo.setParentId(entryDnMapping.getOrDefault(orgInfo.getPid(), ""));
            treeNodeInfo.setType("org");
            return treeNodeInfo;
        }).collect(Collectors.toList());
    }

    /**
     * Each driver node hangs directly under its organization id and carries its credential number
     * and work status as a JSON string in info.
     */
    private List<TreeNodeEntity> addDriverNode(List<ForkliftDriverInfoListDTO> driverDTOList) {
        if (CollectionUtils.isEmpty(driverDTOList)) {
            return new ArrayList<>();
        }
        return driverDTOList.stream().map(driver -> {
            TreeNodeEntity monitorNode = new TreeNodeEntity();
            monitorNode.setId(driver.getId());
            monitorNode.setTitle(driver.getName());
            monitorNode.setParentId(driver.getOrgId());
            monitorNode.setType("forkliftDriver");
            JSONObject info = new JSONObject();
            info.put("credentialNum", driver.getCredentialNum());
            info.put("workStatus", driver.getWorkStatus());
            monitorNode.setInfo(info.toJSONString());
            return monitorNode;
        }).collect(Collectors.toList());
    }

    @Override
    public void exportDriverList(ForkliftDriverInfoListQuery query, HttpServletResponse response) throws Exception {
        // Sets the caller's query to page 1 with a limit of Integer.MAX_VALUE, so a single page
        // holds every matching driver. The export therefore has the same organization scope and
        // filters as pageDriverInfo.
        query.setPage(1L);
        query.setLimit((long) Integer.MAX_VALUE);
        List<ForkliftDriverInfoListDTO> driverInfoListDTOS = pageDriverInfo(query).getResult();
        // The rows are written as an Excel sheet straight to the response output stream.
        ExportExcelUtil.export(new ExportExcelParam("", 1, driverInfoListDTOS.stream().map(this::convertExportDTO).collect(Collectors.toList()), ForkliftDriverInfoExportDTO.class, null, response.getOutputStream()));
    }

    /**
     * Only the six columns shown are exported; the id, photo URLs and related vehicle count are
     * left out.
     */
    private ForkliftDriverInfoExportDTO convertExportDTO(ForkliftDriverInfoListDTO listDTO) {
        ForkliftDriverInfoExportDTO exportDTO = new ForkliftDriverInfoExportDTO();
        exportDTO.setName(listDTO.getName());
        exportDTO.setCredentialNum(listDTO.getCredentialNum());
        exportDTO.setOrgName(listDTO.getOrgName());
        exportDTO.setWorkStatus(listDTO.getWorkStatus());
        exportDTO.setCredentialExpireDate(listDTO.getCredentialExpireDate());
        exportDTO.setPhone(listDTO.getPhone());
        return exportDTO;
    }

    @Override
    public Set<String> getAllMediaPath() {
        // Returns the DAO's set of photo URLs as this service's media paths.
        return driverInfoDao.getAllPhotoUrl();
    }

    @Override
    public void initCache() {
        logger.info("开始进行叉车-驾驶员管理的redis初始化.");
        try {
            // All driver hashes are cleared before the rebuild. Because any exception is only
            // logged, a failure after this point leaves the cache empty or partly filled.
            clearCache();
            List<ForkliftDriverInfoDO> allDriver = driverInfoDao.getAllDriver();
            if (CollectionUtils.isEmpty(allDriver)) {
                // When the database has no drivers, the method returns from inside the try, so the
                // closing log line is not written.
                return;
            }
            Map<RedisKey, Map<String, String>> redisKeyMapMap = new HashMap<>();
            allDriver.forEach(driver -> redisKeyMapMap.put(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_INFO_MAP.of(driver.getId()), builderRedisInfo(driver)));
            // All hashes are built in memory first and then written in one batch call.
            RedisHelper.batchAddToHash(redisKeyMapMap);
        } catch (Exception e) {
            logger.error("叉车-驾驶员管理的redis初始化失败", e);
        }
        logger.info("结束叉车-驾驶员管理的redis初始化");
    }

    /**
     * Uses "*" as the id part of the key to delete every driver hash in one pattern delete.
     */
    private void clearCache() {
        RedisHelper.delByPattern(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_INFO_MAP.of("*"));
    }
}
