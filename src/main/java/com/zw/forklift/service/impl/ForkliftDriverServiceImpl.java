/*
 * Manages forklift drivers for the current user: creating them from external sync or face devices,
 * editing, deleting, listing, exporting and building a selection tree. Writes go through several
 * stores: the driver table via driverDao, the input-monitor record via driverInputDao, and
 * driver–monitor bindings via driverVehService, each tagged with source 1 or 2. Fingerprints are
 * handled by driverFpService. After changes that affect devices, Spring events are published
 * through publisher so listeners can act on driver, binding or fingerprint data. Org and monitor
 * permissions come from userService's current-user lists, and list results are enriched with org
 * names, monitor names from Redis and masked identity numbers.
 */
package com.zw.forklift.service.impl;

import com.github.pagehelper.Page;
import com.zw.common.SystemHelper;
import com.zw.common.exception.BusinessException;
import com.zw.forklift.domain.ForkliftDriverDO;
import com.zw.forklift.domain.ForkliftFingerprintDO;
import com.zw.forklift.dto.ForkliftDriverDTO;
import com.zw.forklift.dto.ForkliftDriverExportDTO;
import com.zw.forklift.dto.ForkliftMobileDriverDTO;
import com.zw.forklift.dto.event.ForkliftAddDriverEvent;
import com.zw.forklift.dto.event.ForkliftBindDriverEvent;
import com.zw.forklift.dto.event.ForkliftDelFPEvent;
import com.zw.forklift.dto.event.ForkliftReqDriverFpEvent;
import com.zw.forklift.dto.req.ForkliftAddDriverDTO;
import com.zw.forklift.dto.req.ForkliftDriverAddMonitorDTO;
import com.zw.forklift.dto.req.ForkliftDriverListQuery;
import com.zw.forklift.dto.req.ForkliftDriverTreeReq;
import com.zw.forklift.dto.req.ForkliftEditDriverDTO;
import com.zw.forklift.repository.ForkliftDriverDao;
import com.zw.forklift.repository.ForkliftDriverInputDao;
import com.zw.forklift.service.ForkliftDriverFpService;
import com.zw.forklift.service.ForkliftDriverService;
import com.zw.forklift.service.ForkliftDriverVehService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.basic.util.OrganizationUtil;
import com.zw.platform.domain.core.OrganizationLdap;
import com.zw.platform.dto.tree.TreeNodeEntity;
import com.zw.platform.util.PageHelperUtil;
import com.zw.platform.util.excel.ExportExcelParam;
import com.zw.platform.util.excel.ExportExcelUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;

/**
 * <p> description :叉车司机信息管理
 */
@Service
public class ForkliftDriverServiceImpl implements ForkliftDriverService {
    @Autowired
    private ForkliftDriverDao driverDao;
    /**
     * Owns driver–monitor bindings; each binding is written with a source code (MONITOR_SOURCE_SYN
     * or MONITOR_SOURCE_FACE) and read back with a source argument that is either null or one of
     * those codes.
     */
    @Autowired
    private ForkliftDriverVehService driverVehService;
    @Autowired
    private ForkliftDriverFpService driverFpService;
    @Autowired
    private ApplicationEventPublisher publisher;
    @Autowired
    private UserService userService;
    /**
     * Records the monitor a driver was entered through. It is written when addDriverInfo or
     * addDriverByFaceDevice inserts a new driver, read by reportDriverFp, and cleared by
     * deleteDriverByViolence, deleteDriver and deleteFaceDriver.
     */
    @Autowired
    private ForkliftDriverInputDao driverInputDao;

    private static final Integer MONITOR_SOURCE_SYN = 1;   // 监控对象来源 外平台同步
    private static final Integer MONITOR_SOURCE_FACE = 2;   // 监控对象来源 人脸平台同步

    /**
     * Each word character with at least three word characters before it and four after it becomes
     * one asterisk. Lookarounds read the original text, so the 11-character value 12345678901
     * becomes 123****8901, while a value of 7 or fewer characters is left unchanged.
     */
    private static final String IDENTITY_REGEX = "(?<=\\w{3})\\w(?=\\w{4})";    // 身份证号脱敏:保留前3位和后4位


    /**
     * 添加Tbox设备司机
     *
     * @param addDriverDTO 参数
     */
    @Override
    public void addDriverInfo(ForkliftAddDriverDTO addDriverDTO) {
        // 检查用户权限
        if (checkUserOrg(addDriverDTO.getOrgId())) {
            // checkUserOrg returns true when the org is absent from the current user's org ids, so
            // true means the user lacks permission and the call fails here.
            throw new BusinessException("用户无组织权限");
        }
        if (checkUserMonitor(addDriverDTO.getMonitorId())) {
            throw new BusinessException("用户无车辆权限");
        }
        // 1) 先看身份证是否有重复的
        ForkliftDriverDO identityDriver = driverDao.getDriverByIdentityCard(addDriverDTO.getIdentityCard());
        // A driver with the same identity card is reused: it only gets a new SYN binding and the
        // add event. Name and org from the request are ignored, and no input record or bind event
        // is produced on this branch.
        if (Objects.nonNull(identityDriver)) {
            // 如果已存在,则做关联
            driverVehService.addDriverBoundMonitor(identityDriver.getId(), addDriverDTO.getMonitorId(), MONITOR_SOURCE_SYN);
            // 发司机绑定事件
            publisher.publishEvent(new ForkliftAddDriverEvent(this, identityDriver.getName(), identityDriver.getIdentityCard(), addDriverDTO.getMonitorId()));
            return;
        }
        // 司机基础信息入库
        ForkliftDriverDO driverDO = addDtoConvertDo(addDriverDTO);
        // The insert must leave the generated id on driverDO, because the input record, the
        // binding and the bind event below all read driverDO.getId().
        driverDao.addDriver(driverDO);
        // 司机信息同步入库
        driverInputDao.addDriverMonitorInput(driverDO.getId(), addDriverDTO.getMonitorId());
        // 司机和车辆做绑定
        driverVehService.addDriverBoundMonitor(driverDO.getId(), addDriverDTO.getMonitorId(), MONITOR_SOURCE_SYN);
        // 发司机绑定事件
        publisher.publishEvent(new ForkliftAddDriverEvent(this, driverDO.getName(), driverDO.getIdentityCard(), addDriverDTO.getMonitorId()));
        // Only a newly inserted driver gets this bind event for its single monitor; the reuse
        // branch above sends the add event alone.
        publisher.publishEvent(new ForkliftBindDriverEvent(this, Collections.singleton(addDriverDTO.getMonitorId()), driverDO.getId()));
    }

    /**
     * 检查用户是否有组织权限
     *
     * @param orgId 组织id
     * @return boolean
     */
    private boolean checkUserOrg(String orgId) {
        return !userService.getCurrentUserOrgIds().contains(orgId);
    }

    /**
     * 检查用户是否有监控对象权限
     *
     * @param monitorId 监控对象id
     * @return boolean
     */
    private boolean checkUserMonitor(String monitorId) {
        return !userService.getCurrentUserMonitorIds().contains(monitorId);
    }


    /**
     * Copies only name, identity card and org, and stamps the current username as creator; the id
     * stays unset for the insert.
     */
    private ForkliftDriverDO addDtoConvertDo(ForkliftAddDriverDTO addDriverDTO) {
        ForkliftDriverDO forkliftDriverDO = new ForkliftDriverDO();
        forkliftDriverDO.setName(addDriverDTO.getName());
        forkliftDriverDO.setIdentityCard(addDriverDTO.getIdentityCard());
        forkliftDriverDO.setOrgId(addDriverDTO.getOrgId());
        forkliftDriverDO.setCreateDataUsername(SystemHelper.getCurrentUsername());
        return forkliftDriverDO;
    }

    /**
     * 修改Tbox设备司机信息
     *
     * @param editDriverDTO 参数
     */
    @Override
    public void updateDriverInfo(ForkliftEditDriverDTO editDriverDTO) {
        // 校验司机是否存在
        ForkliftDriverDO driverInfo = driverDao.getDriverById(editDriverDTO.getId());
        // A missing driver ends the call quietly, whereas addDriverMonitor throws in the same
        // situation.
        if (Objects.isNull(driverInfo)) {
            return;
        }

        // 检查用户权限
        if (checkUserOrg(driverInfo.getOrgId()) || checkUserOrg(editDriverDTO.getOrgId())) {
            // Both the driver's current org and the requested org are checked, so a driver cannot
            // be moved out of or into an org the user cannot see.
            throw new BusinessException("用户无组织权限");
        }

        // 更新司机信息 TODO 判空
        driverDao.updateDriver(editDtoConvertDo(editDriverDTO));

        // Passes a null source, unlike deleteDriverByViolence, which passes MONITOR_SOURCE_SYN.
        // Every monitor returned receives the bind event below.
        Set<String> driverBoundMonitorIds = driverVehService.getDriverBoundMonitorIds(editDriverDTO.getId(), null);
        // 没有绑定的vid
        if (CollectionUtils.isEmpty(driverBoundMonitorIds)) {
            return;
        }
        // 下发司机基础信息事件
        publisher.publishEvent(new ForkliftBindDriverEvent(this, driverBoundMonitorIds, driverInfo.getId()));
    }

    /**
     * The identity card is not copied, so an edit cannot change it; only id, name, org and updater
     * are set.
     */
    private ForkliftDriverDO editDtoConvertDo(ForkliftEditDriverDTO editDriverDTO) {
        ForkliftDriverDO forkliftDriverDO = new ForkliftDriverDO();
        forkliftDriverDO.setId(editDriverDTO.getId());
        forkliftDriverDO.setName(editDriverDTO.getName());
        forkliftDriverDO.setOrgId(editDriverDTO.getOrgId());
        forkliftDriverDO.setUpdateDataUsername(SystemHelper.getCurrentUsername());
        return forkliftDriverDO;
    }

    /**
     * 修改司机名称
     *
     * @param id   id
     * @param name 名称
     */
    @Override
    public void updateDriverName(Long id, String name) {
        // Name-only update: it has no existence check and no permission check, and it publishes no
        // event, so no listener hears of the new name from this method.
        ForkliftDriverDO forkliftDriverDO = new ForkliftDriverDO();
        forkliftDriverDO.setId(id);
        forkliftDriverDO.setName(name);
        forkliftDriverDO.setUpdateDataUsername(SystemHelper.getCurrentUsername());
        driverDao.updateDriver(forkliftDriverDO);
    }

    /**
     * 暴力删除司机信息,删除司机基础信息,删除司机与Tbox的关联关系,删除司机指纹信息
     *
     * @param driverId 司机id
     */
    @Override
    public void deleteDriverByViolence(Long driverId) {
        // 校验司机是否存在
        ForkliftDriverDO driverInfo = driverDao.getDriverById(driverId);
        if (Objects.isNull(driverInfo)) {
            return;
        }

        // 获取司机的绑卡车辆
        Set<String> driverBindVehicles = driverVehService.getDriverBoundMonitorIds(driverId, MONITOR_SOURCE_SYN);
        // 获取司机指纹信息
        ForkliftFingerprintDO driverFP = driverFpService.getDriverFingerprint(driverId);

        // 信息都待失效
        driverDao.deleteDriver(driverId);
        // The bindings and fingerprint were read before these deletes because the event below
        // needs them. Bindings are removed here whatever their source, so this path ignores the
        // refusal rule of deleteDriver.
        driverInputDao.deleteDriverMonitorInput(Collections.singletonList(driverId));
        driverVehService.deleteDriverMonitor(driverId);
        // The delete event is sent only when a fingerprint record existed, and it targets only the
        // SYN-sourced monitors gathered above. A driver without a fingerprint is removed with no
        // event.
        if (Objects.nonNull(driverFP)) {
            driverFpService.deleteFingerprintData(driverId);
            publisher.publishEvent(new ForkliftDelFPEvent(this, driverInfo.getName(), driverInfo.getIdentityCard(), driverFP.getFingerprintId(), driverBindVehicles));
        }
    }

    /**
     * 删除司机
     *
     * @param driverId 司机id
     */
    @Override
    public void deleteDriver(Long driverId) {
        // 校验司机是否存在
        ForkliftDriverDO driverInfo = driverDao.getDriverById(driverId);
        if (Objects.isNull(driverInfo)) {
            return;
        }

        // 校验司机是否绑卡监控对象
        Set<String> driverMonitors = driverVehService.getDriverBoundMonitorIds(driverId, null);
        // Deletion is refused while the null-source lookup returns any monitor; the message names
        // the driver. deleteDriverByBatch depends on this exception to skip such drivers.
        if (CollectionUtils.isNotEmpty(driverMonitors)) {
            throw new BusinessException(String.format("%s名下有关联的车辆,请清空所有关联车辆后,在进行删除操作", driverInfo.getName()));
        }

        //信息都待失效
        driverDao.deleteDriver(driverId);
        // No binding delete follows, since the check above required none to be returned;
        // fingerprint data is removed without publishing any fingerprint event.
        driverInputDao.deleteDriverMonitorInput(Collections.singletonList(driverId));
        driverFpService.deleteFingerprintData(driverId);
    }

    /**
     * 批量删除司机
     *
     * @param driverIds 司机id
     */
    @Override
    public void deleteDriverByBatch(Set<Long> driverIds) {
        // Each id is deleted on its own. A BusinessException skips only that driver, but any other
        // runtime exception propagates, stops the loop and leaves the remaining ids untouched.
        // Deletions already made are not rolled back here, and the order follows the Set's
        // iteration.
        driverIds.forEach(driverId -> {
            try {
                deleteDriver(driverId);
            } catch (BusinessException e) {
                // 有关联车辆的司机跳过,继续删除其余司机
            }
        });
    }

    /**
     * 人脸设备同步司机
     *
     * @param addDriverDTO 参数
     */
    @Override
    public void addDriverByFaceDevice(ForkliftAddDriverDTO addDriverDTO) {
        // 先看身份证是否有重复的
        ForkliftDriverDO identityDriver = driverDao.getDriverByIdentityCard(addDriverDTO.getIdentityCard());
        // Unlike addDriverInfo, an existing identity card ends the call without binding the driver
        // to the new monitor.
        if (Objects.nonNull(identityDriver)) {
            return;
        }
        // This path sets no creator username, makes no permission check and publishes no events;
        // the binding is tagged MONITOR_SOURCE_FACE.
        ForkliftDriverDO forkliftDriverDO = new ForkliftDriverDO();
        forkliftDriverDO.setName(addDriverDTO.getName());
        forkliftDriverDO.setIdentityCard(addDriverDTO.getIdentityCard());
        forkliftDriverDO.setOrgId(addDriverDTO.getOrgId());
        driverDao.addDriver(forkliftDriverDO);
        // 司机信息同步入库
        driverInputDao.addDriverMonitorInput(forkliftDriverDO.getId(), addDriverDTO.getMonitorId());
        // 司机和监控对象做绑定
        driverVehService.addDriverBoundMonitor(forkliftDriverDO.getId(), addDriverDTO.getMonitorId(), MONITOR_SOURCE_FACE);
    }

    /**
     * 移动叉车司机分页列表查询
     *
     * @param req 请求参数
     * @return 分页列表查询
     */
    @Override
    public Page<ForkliftMobileDriverDTO> listMobileDriver(ForkliftDriverListQuery req) {
        // A missing page or limit defaults to page 1 with Integer.MAX_VALUE rows, which returns
        // every match on one page.
        if (Objects.isNull(req.getPage())) {
            req.setPage(1L);
        }
        if (Objects.isNull(req.getLimit())) {
            req.setLimit((long) Integer.MAX_VALUE);
        }

        // 查询用户组织列表
        List<OrganizationLdap> orgList = userService.getCurrentUseOrgList();
        // 获取当前可见权限
        Set<String> orgIds = orgList.stream().map(OrganizationLdap::getUuid).collect(Collectors.toSet());
        // Every visible org is searched with the single simple query parameter; this path has no
        // org-name filter and no early return for an empty org set.
        Page<ForkliftMobileDriverDTO> driverList = PageHelperUtil.doSelect(req, () -> driverDao.listMobileDriverInfo(orgIds, req.getSimpleQueryParam()));

        mobileDriverDataProcess(driverList, orgList);
        return driverList;
    }

    /**
     * 移动司机数据处理
     *
     * @param driverList 封装结果集
     */
    private void mobileDriverDataProcess(Page<ForkliftMobileDriverDTO> driverList, List<OrganizationLdap> orgList) {
        // Distinct input monitor ids are gathered so names come from Redis in one batch; a driver
        // whose monitor has no hash entry gets a null monitor name.
        Set<String> monitorId = driverList.stream().map(ForkliftMobileDriverDTO::getInputMonitorId).collect(Collectors.toSet());
        // 从redis获取监控对象信息获取车牌号
        Map<String, String> monitorIdNameMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorId), "id", "name");
        // Collectors.toMap throws IllegalStateException if two orgs in orgList share a uuid.
        Map<String, String> orgIdNameMap = orgList.stream().collect(Collectors.toMap(OrganizationLdap::getUuid, OrganizationLdap::getName));
        driverList.forEach(dto -> {
            dto.setOrgName(orgIdNameMap.get(dto.getOrgId()));
            dto.setInputMonitorName(monitorIdNameMap.get(dto.getInputMonitorId()));
            // key is set to the driver id, and the identity number is masked only when it is not
            // blank.
            dto.setKey(dto.getDriverId());
            if (StringUtils.isNotBlank(dto.getIdentityCard())) {
                dto.setIdentityCard(dto.getIdentityCard().replaceAll(IDENTITY_REGEX, "*"));
            }
        });
    }

    /**
     * 分页列表查询
     *
     * @param req 请求参数
     * @return 分页列表查询
     */
    @Override
    public Page<ForkliftDriverDTO> listDriver(ForkliftDriverListQuery req) {
        if (Objects.isNull(req.getPage())) {
            req.setPage(1L);
        }
        if (Objects.isNull(req.getLimit())) {
            req.setLimit((long) Integer.MAX_VALUE);
        }

        // 查询用户组织列表
        List<OrganizationLdap> orgList = userService.getCurrentUseOrgList();
        Set<String> orgIds;
        // 组织名称模糊查询,检索对应组织id
        if (StringUtils.isNotBlank(req.getFuzzyOrgName())) {
            // Keeps orgs whose name contains the text, using case-sensitive String.contains. If
            // nothing matches, the empty set returns an empty Page below without querying.
            orgIds = orgList.stream().filter(org -> org.getName().contains(req.getFuzzyOrgName())).map(OrganizationLdap::getUuid).collect(Collectors.toSet());
        } else {
            // 获取当前可见权限
            orgIds = orgList.stream().map(OrganizationLdap::getUuid).collect(Collectors.toSet());
        }

        if (CollectionUtils.isEmpty(orgIds)) {
            return new Page<>();
        }
        // The DAO query runs through PageHelperUtil.doSelect with the request's page and limit.
        Page<ForkliftDriverDTO> driverList = PageHelperUtil.doSelect(req, () -> driverDao.listDriverInfoByParam(orgIds, req.getFuzzyName(), req.getFuzzyIdentity()));

        driverDataProcess(driverList, orgList);
        return driverList;
    }

    /**
     * description  根据身份证号获取司机详情
     *
     * @param identityCard 身份证号
     * @return 司机详情
     */
    @Override
    public ForkliftDriverDO getDriverByIdentityCard(String identityCard) {
        return driverDao.getDriverByIdentityCard(identityCard);
    }

    /**
     * 司机信息数据处理
     *
     * @param driverList 封装数据
     */
    private void driverDataProcess(Page<ForkliftDriverDTO> driverList, List<OrganizationLdap> orgList) {
        driverList.forEach(dtoEntity -> {
            dtoEntity.setKey(dtoEntity.getDriverId());
            if (StringUtils.isNotBlank(dtoEntity.getIdentityCard())) {
                dtoEntity.setIdentityCard(dtoEntity.getIdentityCard().replaceAll(IDENTITY_REGEX, "*"));
            }
        });
        // Masking runs before names are filled, so anything built from this page, including the
        // export, carries masked identity numbers.
        setOrgNameAndMonitorName(driverList, orgList);
    }

    /**
     * 设置归属和绑定终端
     *
     * @param driverList 封装数据
     */
    private void setOrgNameAndMonitorName(Page<ForkliftDriverDTO> driverList, List<OrganizationLdap> orgList) {
        Set<String> monitorId = driverList.stream().map(ForkliftDriverDTO::getInputMonitorId).collect(Collectors.toSet());
        // 从redis获取监控对象信息获取车牌号
        Map<String, String> monitorIdNameMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorId), "id", "name");
        Map<String, String> orgIdNameMap = orgList.stream().collect(Collectors.toMap(OrganizationLdap::getUuid, OrganizationLdap::getName));
        driverList.forEach(driver -> {
            driver.setOrgName(orgIdNameMap.get(driver.getOrgId()));
            driver.setInputMonitorName(monitorIdNameMap.get(driver.getInputMonitorId()));
        });
    }

    /**
     * 上报司机指纹
     *
     * @param driverId 司机id
     */
    @Override
    public void reportDriverFp(Long driverId) {
        // 校验司机是否存在
        ForkliftDriverDO driverInfo = driverDao.getDriverById(driverId);
        if (Objects.isNull(driverInfo)) {
            return;
        }

        // The input monitor is the target of the fingerprint request. Without one, or without a
        // fingerprint id below, nothing is published and the call just returns.
        String fingerprintInputVeh = driverInputDao.getInputMonitorId(driverId);
        if (StringUtils.isBlank(fingerprintInputVeh)) {
            return;
        }


        // 获取司机指纹信息
        ForkliftFingerprintDO driverFP = driverFpService.getDriverFingerprint(driverId);
        if (Objects.isNull(driverFP) || Objects.isNull(driverFP.getFingerprintId())) {
            return;
        }

        // The request carries the driver's name and identity card, the input monitor and the
        // fingerprint id.
        publisher.publishEvent(new ForkliftReqDriverFpEvent(this, driverInfo.getName(), driverInfo.getIdentityCard(), fingerprintInputVeh, driverFP.getFingerprintId()));
    }

    /**
     * 导出驾驶员列表
     *
     * @param req      请求参数
     * @param response response
     * @throws IOException IOException
     */
    @Override
    public void exportDriverList(ForkliftDriverListQuery req, HttpServletResponse response) throws IOException {
        // Clearing paging makes listDriver default to page 1 with Integer.MAX_VALUE rows, so the
        // export holds every matching driver with org names set and identity numbers already
        // masked.
        req.setPage(null);
        req.setLimit(null);
        Page<ForkliftDriverDTO> forkliftDriverDTOS = listDriver(req);
        List<ForkliftDriverExportDTO> exportDriverList = forkliftDriverDTOS.stream().map(this::convertExportEntity).collect(Collectors.toList());
        // Rows are written to the response's output stream; an IOException from getOutputStream
        // propagates to the caller.
        ExportExcelUtil.export(new ExportExcelParam(null, 1, exportDriverList, ForkliftDriverExportDTO.class,
                null, response.getOutputStream()));
    }

    /**
     * 导出实体转化
     *
     * @param listEntity 分页列表实体
     * @return 导出实体
     */
    private ForkliftDriverExportDTO convertExportEntity(ForkliftDriverDTO listEntity) {
        ForkliftDriverExportDTO driverExportDTO = new ForkliftDriverExportDTO();
        driverExportDTO.setName(listEntity.getName());
        driverExportDTO.setIdentityCard(listEntity.getIdentityCard());
        driverExportDTO.setOrgName(listEntity.getOrgName());
        // A null fpId leaves the column unset instead of producing the text null.
        if (Objects.nonNull(listEntity.getFpId())) {
            driverExportDTO.setFpId(listEntity.getFpId().toString());
        }
        // Shows the marker 有 only when fpData equals 1; any other value, including null, shows a
        // dash.
        driverExportDTO.setFpData(Objects.equals(listEntity.getFpData(), 1) ? "有" : "-");
        driverExportDTO.setBoundMonitorNum(listEntity.getBoundMonitorNum());
        return driverExportDTO;
    }

    /**
     * 删除人脸设备上报的司机,司机仍有绑定监控对象时不删除
     *
     * @param driverId 司机id
     */
    @Override
    public void deleteFaceDriver(Long driverId, String monitorId) {
        // TODO 如果车辆绑卡信息有多条,如何判断是指纹绑卡还是下发人脸-待确认
        Set<String> driverBoundMonitorIds = driverVehService.getDriverBoundMonitorIds(driverId, null);
        // Any monitor returned for the null source keeps the driver intact. There is no existence
        // check: the deletes below are issued by id alone.
        if (CollectionUtils.isNotEmpty(driverBoundMonitorIds)) {
            return;
        }
        // 信息都待失效
        driverDao.deleteDriver(driverId);
        driverInputDao.deleteDriverMonitorInput(Collections.singletonList(driverId));
        driverFpService.deleteFingerprintData(driverId);
    }

    /**
     * 获取司机选择树形结构
     *
     * @param req 请求参数
     * @return 树形结构
     */
    @Override
    public List<TreeNodeEntity> listDriverTreeNode(ForkliftDriverTreeReq req) {
        List<OrganizationLdap> orgList = userService.getCurrentUseOrgList();
        Set<String> targetOrgIds;
        // 搜索组织模式
        if (Objects.equals(req.getSearchModel(), 0) && StringUtils.isNotBlank(req.getSearchValue())) {
            targetOrgIds = orgList.stream().filter(data -> data.getName().contains(req.getSearchValue())).map(OrganizationLdap::getUuid).collect(Collectors.toSet());
            orgList = OrganizationUtil.filterOrgListByUuid(orgList, targetOrgIds);
        } else {
            targetOrgIds = orgList.stream().map(OrganizationLdap::getUuid).collect(Collectors.toSet());
        }
        // An empty target set returns an empty tree with no driver query.
        if (CollectionUtils.isEmpty(targetOrgIds)) {
            return new ArrayList<>();
        }
        // Only searchModel 1 with non-blank text sends the text as the driver-name filter;
        // otherwise null is sent. The identity filter is null in every case.
        String fuzzyParam = Objects.equals(req.getSearchModel(), 1) && StringUtils.isNotBlank(req.getSearchValue()) ? req.getSearchValue() : null;
        // Called directly rather than through PageHelperUtil, so every matching driver becomes a
        // node.
        List<ForkliftDriverDTO> driverDTOList = driverDao.listDriverInfoByParam(targetOrgIds, fuzzyParam, null);
        // The top organization node appears only for an admin whose request asks for it; otherwise
        // addOrgNode leaves it out.
        List<TreeNodeEntity> treeNodeEntityList = new ArrayList<>(SystemHelper.isAdmin() && req.isShowTopNode() ? addTopOrgNode(orgList) : addOrgNode(orgList));
        treeNodeEntityList.addAll(getDriverNode(driverDTOList));
        return treeNodeEntityList;
    }

    /**
     * 添加组织节点(不含顶级组织)
     *
     * @param orgList 组织列表
     * @return 树形结构
     */
    private List<TreeNodeEntity> addOrgNode(List<OrganizationLdap> orgList) {
        // Maps each org's entryDN to its uuid so a child's pid can be turned into the parent's
        // uuid; on a duplicate entryDN the first entry wins. Orgs with ou organization are
        // excluded, so their children fall back to an empty parentId.
        Map<String, String> entryDnMapping = orgList.stream().filter(obj -> !"organization".equals(obj.getOu()))
                .collect(Collectors.toMap(OrganizationLdap::getEntryDN, OrganizationLdap::getUuid, (key1, key2) -> key1));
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
     * 添加组织节点(含顶级组织)
     *
     * @param orgList 组织列表
     * @return 树形结构
     */
    private List<TreeNodeEntity> addTopOrgNode(List<OrganizationLdap> orgList) {
        // Same entryDN-to-uuid mapping without the filter, so the top org is kept; any pid not
        // found among the entryDNs gives an empty parentId.
        Map<String, String> entryDnMapping = orgList.stream()
                .collect(Collectors.toMap(OrganizationLdap::getEntryDN, OrganizationLdap::getUuid, (key1, key2) -> key1));
        return orgList.stream().map(orgInfo -> {
            TreeNodeEntity treeNodeInfo = new TreeNodeEntity();
            treeNodeInfo.setId(orgInfo.getUuid());
            treeNodeInfo.setTitle(orgInfo.getName());
            treeNodeInfo.setParentId(entryDnMapping.getOrDefault(orgInfo.getPid(), ""));
            treeNodeInfo.setType("org");
            return treeNodeInfo;
        }).collect(Collectors.toList());
    }


    /**
     * 添加司机节点
     *
     * @param driverDTOList 司机信息
     * @return 树形结构
     */
    private List<TreeNodeEntity> getDriverNode(List<ForkliftDriverDTO> driverDTOList) {
        if (CollectionUtils.isEmpty(driverDTOList)) {
            return new ArrayList<>();
        }
        return driverDTOList.stream().map(driver -> {
            TreeNodeEntity monitorNode = new TreeNodeEntity();
            // The node id is the numeric driver id as text, so driverId must not be null, and each
            // driver hangs under its org uuid.
            monitorNode.setId(driver.getDriverId().toString());
            monitorNode.setTitle(driver.getName());
            monitorNode.setParentId(driver.getOrgId());
            monitorNode.setType("forkliftDriver");
            return monitorNode;
        }).collect(Collectors.toList());
    }


    /**
     * 司机和监控对象绑定关系
     *
     * @param addMonitorDTO 绑定参数
     */
    @Override
    public void addDriverMonitor(ForkliftDriverAddMonitorDTO addMonitorDTO) {
        // 校验司机是否存在
        ForkliftDriverDO driverInfo = driverDao.getDriverById(addMonitorDTO.getId());
        // A missing driver is an error here. No permission check is made, and only the add event
        // is published, not a bind event.
        if (Objects.isNull(driverInfo)) {
            throw new BusinessException("驾驶员不存在");
        }
        // 司机和车辆做绑定
        driverVehService.addDriverBoundMonitor(driverInfo.getId(), addMonitorDTO.getMonitorId(), MONITOR_SOURCE_SYN);
        // 发司机绑定事件
        publisher.publishEvent(new ForkliftAddDriverEvent(this, driverInfo.getName(), driverInfo.getIdentityCard(), addMonitorDTO.getMonitorId()));
    }


}
