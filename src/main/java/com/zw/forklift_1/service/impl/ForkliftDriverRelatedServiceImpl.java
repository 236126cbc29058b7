/*
 * Manages which drivers are bound to a forklift monitor and pushes driver data to the forklift's
 * device. Binding inserts relation rows, writes an operation log with names read from Redis
 * hashes, and publishes a ForkliftAddDriverEvent. The per-relation send methods load the relation
 * detail and hand it to ForkliftDeviceMsgDownHelper. They store the returned paramId as the
 * relation's directive id only when none is set, and they return the message number the helper
 * reports. The bindable-driver tree is built from the monitor's organisation subtree, pruned to
 * branches that hold drivers. A ConfigUnBindEvent listener deletes relations of unbound monitors.
 */
package com.zw.forklift_1.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.DateUtil;
import com.zw.forklift_1.common.ForkliftDeviceMsgDownHelper;
import com.zw.forklift_1.common.ForkliftUnbindDriverMsgCurrencyAnswerCache;
import com.zw.forklift_1.constant.ForkliftRedisKeyEnum;
import com.zw.forklift_1.domain.ForkliftDriverRelatedDO;
import com.zw.forklift_1.dto.bind.ForkliftBindableDriverDTO;
import com.zw.forklift_1.dto.bind.ForkliftDeviceMsgSendDetail;
import com.zw.forklift_1.dto.bind.ForkliftDriverBindListDTO;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedDetailDTO;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedListDTO;
import com.zw.forklift_1.dto.bind.req.ForkliftDriverBindQuery;
import com.zw.forklift_1.dto.bind.req.ForkliftDriverRelatedQuery;
import com.zw.forklift_1.dto.device.ForkliftMsgDownBack;
import com.zw.forklift_1.dto.device.cache.ForkliftUnbindDriverEntity;
import com.zw.forklift_1.event.ForkliftAddDriverEvent;
import com.zw.forklift_1.repository.ForkliftDriverInfoDao;
import com.zw.forklift_1.repository.ForkliftDriverRelatedDao;
import com.zw.forklift_1.service.ForkliftDriverRelatedService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.MonitorBaseDTO;
import com.zw.platform.basic.event.ConfigUnBindEvent;
import com.zw.platform.basic.service.IpAddressService;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.domain.core.OrganizationLdap;
import com.zw.platform.domain.systems.Directive;
import com.zw.platform.dto.tree.TreeNodeEntity;
import com.zw.platform.repository.modules.ParameterDao;
import com.zw.platform.service.reportManagement.LogSearchService;
import com.zw.platform.util.PageHelperUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

/**
 * @Description 叉车驾驶员关联信息serviceImpl
 */
@Service
public class ForkliftDriverRelatedServiceImpl implements ForkliftDriverRelatedService, IpAddressService {

    @Autowired
    private ForkliftDriverRelatedDao forkliftDriverRelatedDao;
    /**
     * Every device send in this class goes through this helper; callers read msgNum and paramId
     * from the ForkliftMsgDownBack it returns.
     */
    @Autowired
    private ForkliftDeviceMsgDownHelper deviceMsgDownHelper;
    /**
     * Only used to find the latest send-all and unbind-all directive records of a monitor.
     */
    @Autowired
    private ParameterDao parameterDao;
    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private LogSearchService logSearchService;

    @Autowired
    private UserService userService;
    @Autowired
    private ForkliftDriverInfoDao driverInfoDao;
    /**
     * Used only to announce new bindings after they are stored.
     */
    @Autowired
    private ApplicationEventPublisher publisher;

    @Override
    public void saveForkliftDriverRelated(String monitorId, Set<String> driverIds) {
        // Insert, log and event run in this order, so an exception from the insert or the log call
        // means no ForkliftAddDriverEvent is published.
        forkliftDriverRelatedDao.saveForkliftDriverRelatedByBatch(builderDO(monitorId, driverIds));
        recordBindLog(monitorId, driverIds);
        // 绑定成功,发布事件
        publisher.publishEvent(new ForkliftAddDriverEvent(this, monitorId, driverIds));
    }

    /**
     * Reads the monitor's name and plateColor from its Redis info hash and each driver's name from
     * its own hash. For drivers named A and B on monitor F1 the text is "叉车管理: F1 绑定驾驶员 A,B". The
     * order of names follows the Set's iteration order, so it is not fixed.
     */
    private void recordBindLog(String monitorId, Set<String> driverIds) {
        final String logMsg = "叉车管理: %s 绑定驾驶员 %s";
        Map<String, String> monitorInfo = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId), "name", "plateColor");
        String monitorName = monitorInfo.get("name");
        String plateColor = monitorInfo.get("plateColor");
        List<String> driverNameList = RedisHelper.batchGetHashMap(ForkliftRedisKeyEnum.FORKLIFT_DRIVER_INFO_MAP.ofs(driverIds), "name");
        logSearchService.addLog(getIpAddress(), String.format(logMsg, monitorName, String.join(",", driverNameList)), "3", "叉车管理", monitorName, plateColor);
    }

    /**
     * Builds one row per driver id. Each row gets a fresh random UUID, and all rows of one call
     * share a single createTime. Because the input is a Set, one call never produces two rows for
     * the same driver.
     */
    private List<ForkliftDriverRelatedDO> builderDO(String monitorId, Set<String> driverIds) {
        LocalDateTime createTime = LocalDateTime.now();
        return driverIds.stream().
                map(driverId -> {
                    ForkliftDriverRelatedDO driverRelatedDO = new ForkliftDriverRelatedDO();
                    driverRelatedDO.setId(UUID.randomUUID().toString());
                    driverRelatedDO.setMonitorId(monitorId);
                    driverRelatedDO.setDriverId(driverId);
                    driverRelatedDO.setCreateDataTime(createTime);
                    return driverRelatedDO;
                }).collect(Collectors.toList());
    }

    @Override
    public void delForkliftDriverRelated(String relatedId) {
        // The lookup makes deleting an unknown relation id a silent no-op instead of an error.
        ForkliftDriverRelatedDetailDTO relatedDetailInfo = forkliftDriverRelatedDao.getRelatedDetailInfo(relatedId);
        if (Objects.isNull(relatedDetailInfo)) {
            return;
        }
        forkliftDriverRelatedDao.delForkliftDriverRelated(relatedId);
    }

    @Override
    public Page<ForkliftDriverRelatedListDTO> pageForkliftDriverList(ForkliftDriverRelatedQuery query) {
        // The DAO query runs inside the supplier, so the paging settings carried by query are
        // applied to it and the result comes back as a Page.
        return PageHelperUtil.doSelect(query,
                () -> forkliftDriverRelatedDao.listForkliftRelatedDriver(query.getMonitorId()));
    }

    @Override
    public ForkliftDeviceMsgSendDetail getDeviceMsgSendDetail(String monitorId) {
        ForkliftDeviceMsgSendDetail sendDetail = new ForkliftDeviceMsgSendDetail();
        // The parameter type key is the monitor id followed by the type constant, so each monitor
        // has its own history per type. If no record exists, the send-all time and status stay
        // unset in the result.
        Directive sendAllLastParam = parameterDao.findLastParameterByType(monitorId,
                monitorId + ForkliftDeviceMsgDownHelper.DEFAULT_ALL_PARAM_TYPE, ForkliftDeviceMsgDownHelper.DEFAULT_ALL_PARAM_TYPE);
        if (Objects.nonNull(sendAllLastParam)) {
            // downTime is converted through its Instant into a LocalDateTime in
            // DateUtil.DEFAULT_ZONE.
            sendDetail.setSendAllTime(LocalDateTime.ofInstant(sendAllLastParam.getDownTime().toInstant(), DateUtil.DEFAULT_ZONE));
            sendDetail.setSendAllStatus(sendAllLastParam.getStatus());
        }
        // The same lookup is repeated for the unbind-all type; the two results are independent,
        // and either may be missing.
        Directive unbindAllLastParam = parameterDao.findLastParameterByType(monitorId,
                monitorId + ForkliftDeviceMsgDownHelper.DEFAULT_UNBIND_ALL_PARAM_TYPE, ForkliftDeviceMsgDownHelper.DEFAULT_UNBIND_ALL_PARAM_TYPE);
        if (Objects.nonNull(unbindAllLastParam)) {
            sendDetail.setUnbindAllTime(LocalDateTime.ofInstant(unbindAllLastParam.getDownTime().toInstant(), DateUtil.DEFAULT_ZONE));
            sendDetail.setUnbindAllStatus(unbindAllLastParam.getStatus());
        }
        return sendDetail;
    }

    @Override
    public Integer sendInputMsgToDevice(String relatedId) {
        ForkliftDriverRelatedDetailDTO relatedDetailDTO = forkliftDriverRelatedDao.getRelatedDetailInfo(relatedId);
        if (Objects.isNull(relatedDetailDTO)) {
            // Nothing is sent when the relation id does not resolve; the caller gets a
            // BusinessException instead.
            throw new BusinessException("叉车驾驶员未关联,下发失败");
        }
        ForkliftMsgDownBack downBack = deviceMsgDownHelper.sendInputMsgToDevice(relatedDetailDTO);
        // The directive id is written only the first time, so later sends keep the paramId from
        // the first send of this relation.
        if (StringUtils.isBlank(relatedDetailDTO.getDirectiveId())) {
            forkliftDriverRelatedDao.updateDirectiveId(relatedId, downBack.getParamId());
        }
        // A zero msgNum skips the log, and the value is still returned to the caller.
        if (downBack.getMsgNum() != 0) {
            recordInputMsgLog(relatedDetailDTO);
        }
        return downBack.getMsgNum();
    }

    private void recordInputMsgLog(ForkliftDriverRelatedDetailDTO relatedDetailDTO) {
        // The log text uses the relation's brand and driver name. The plate colour is turned into
        // a String with String.valueOf, so a missing colour appears as "null".
        final String logFormat = "叉车管理: %s 录入下发 驾驶员 %s";
        logSearchService.addLog(getIpAddress(), String.format(logFormat, relatedDetailDTO.getBrand(), relatedDetailDTO.getName()), "3", "叉车管理", relatedDetailDTO.getBrand(), String.valueOf(relatedDetailDTO.getPlateColor()));
    }

    @Override
    public Integer sendPhotoToDevice(String relatedId) {
        ForkliftDriverRelatedDetailDTO relatedDetailInfo = forkliftDriverRelatedDao.getRelatedDetailInfo(relatedId);
        if (Objects.isNull(relatedDetailInfo)) {
            throw new BusinessException("叉车驾驶员未关联,下发失败");
        }
        // Refuses to send before calling the helper when the driver has no head portrait URL; no
        // log is written on this path.
        if (StringUtils.isBlank(relatedDetailInfo.getHeadPortraitUrl())) {
            throw new BusinessException("驾驶员未设置头像");
        }
        ForkliftMsgDownBack downBack = deviceMsgDownHelper.sendDriverPhotoMsgToDevice(relatedDetailInfo);
        if (StringUtils.isBlank(relatedDetailInfo.getDirectiveId())) {
            forkliftDriverRelatedDao.updateDirectiveId(relatedId, downBack.getParamId());
        }
        return downBack.getMsgNum();
    }

    @Override
    public Integer sendAllDriverInfoToDevice(String monitorId) {
        // Sends every relation of the monitor in one call. An empty list is rejected up front, and
        // this path neither updates directive ids nor writes a log.
        List<ForkliftDriverRelatedDetailDTO> relatedDetailInfos = forkliftDriverRelatedDao.getRelatedDetailInfoByMonitorId(monitorId);
        if (CollectionUtils.isEmpty(relatedDetailInfos)) {
            throw new BusinessException("叉车未关联驾驶员");
        }
        ForkliftMsgDownBack downBack = deviceMsgDownHelper.sendAllDriver(monitorId, relatedDetailInfos);
        return downBack.getMsgNum();
    }

    @Override
    public Integer sendUnbindAllDriverInfoDevice(String monitorId) {
        // The callback receives the message serial number and caches it under this monitor with
        // flag 1 and no relation id. The single-driver unbind uses flag 0 together with the
        // relation id, so the two kinds of entry can be told apart.
        ForkliftMsgDownBack downBack = deviceMsgDownHelper.sendUnbindAllDriver(monitorId,
                msgSn -> ForkliftUnbindDriverMsgCurrencyAnswerCache.addMonitorMsgSnCache(monitorId, msgSn, new ForkliftUnbindDriverEntity(1, null)));
        int msgSn = downBack.getMsgNum();
        // The returned msgNum doubles as the serial number; when it is zero, no log is written.
        if (msgSn != 0) {
            recordUnbindAllLog(monitorId);
        }
        return msgSn;
    }

    private void recordUnbindAllLog(String monitorId) {
        final String logFormat = "叉车管理: %s 解除所有驾驶员";
        // Like recordBindLog, this takes the display name and plate colour from the monitor's
        // Redis info hash rather than from a relation row.
        Map<String, String> monitorInfo = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId), "name", "plateColor");
        String monitorName = monitorInfo.get("name");
        String plateColor = monitorInfo.get("plateColor");
        logSearchService.addLog(getIpAddress(), String.format(logFormat, monitorName), "3", "叉车管理", monitorName, plateColor);
    }

    @Override
    public Integer unbindForkliftDriverRelatedToDevice(String relatedId) {
        ForkliftDriverRelatedDetailDTO relatedDetailDTO = forkliftDriverRelatedDao.getRelatedDetailInfo(relatedId);
        if (Objects.isNull(relatedDetailDTO)) {
            throw new BusinessException("叉车驾驶员未关联");
        }
        // The cache entry is keyed by the relation's monitor id and the serial number, and it
        // carries the relation id so that a later answer can be matched to this one driver.
        ForkliftMsgDownBack downBack = deviceMsgDownHelper.sendDriverUnBindMsgToDevice(relatedDetailDTO,
                msgSn -> ForkliftUnbindDriverMsgCurrencyAnswerCache.addMonitorMsgSnCache(relatedDetailDTO.getMonitorId(), msgSn, new ForkliftUnbindDriverEntity(0, relatedId)));
        // Same first-write-only rule for the directive id as in the other per-relation sends.
        if (StringUtils.isBlank(relatedDetailDTO.getDirectiveId())) {
            forkliftDriverRelatedDao.updateDirectiveId(relatedId, downBack.getParamId());
        }
        int msgSn = downBack.getMsgNum();
        if (msgSn != 0) {
            recordUnbindMsgLog(relatedDetailDTO);
        }
        return msgSn;
    }

    private void recordUnbindMsgLog(ForkliftDriverRelatedDetailDTO relatedDetailDTO) {
        final String logFormat = "叉车管理: %s 解除 驾驶员 %s";
        logSearchService.addLog(getIpAddress(), String.format(logFormat, relatedDetailDTO.getBrand(), relatedDetailDTO.getName()), "3", "叉车管理", relatedDetailDTO.getBrand(), String.valueOf(relatedDetailDTO.getPlateColor()));
    }

    @Override
    public List<TreeNodeEntity> listBindableDrivers(String monitorId) {
        // If the monitor has no visible organisations, the result is an empty tree and the DAO is
        // never queried.
        List<OrganizationLdap> driverOrgInfos = getTargetOrgInfo(monitorId);
        if (CollectionUtils.isEmpty(driverOrgInfos)) {
            return new ArrayList<>();
        }
        // Drivers are searched within the visible org uuids. driverOrgIds lists the org of each
        // returned driver and is used to prune empty branches. Example: orgs A > B > C with D also
        // under A, and one driver in C: C, B and A are kept, D is dropped, and the driver node is
        // then added under C.
        List<ForkliftBindableDriverDTO> bindableDrivers = forkliftDriverRelatedDao.listBindableDrivers(monitorId, driverOrgInfos.stream().map(OrganizationLdap::getUuid).collect(Collectors.toSet()));
        List<String> driverOrgIds = bindableDrivers.stream().map(ForkliftBindableDriverDTO::getOrgId).collect(Collectors.toList());
        List<TreeNodeEntity> treeNodeList = filterNoDriverNode(builderOrgNode(driverOrgInfos), driverOrgIds);
        builderDriverNode(bindableDrivers, treeNodeList);
        return treeNodeList;
    }

    /**
     * 获取目标车辆所在地的组织信息
     */
    private List<OrganizationLdap> getTargetOrgInfo(String monitorId) {
        // The monitor's org id comes from its Redis info hash; a blank value or an unknown org
        // yields an empty list.
        String monitorOrgId = RedisHelper.hget(RedisKeyEnum.MONITOR_INFO.of(monitorId), "orgId");
        if (StringUtils.isBlank(monitorOrgId)) {
            return new ArrayList<>();
        }
        OrganizationLdap monitorOrg = organizationService.getOrganizationByUuid(monitorOrgId);
        if (monitorOrg == null) {
            return new ArrayList<>();
        }
        // Only organisations of the current user survive. getOrgChildList is called with the org's
        // numeric id as a string, not with its uuid.
        Set<String> userOrgIds = userService.getCurrentUseOrgList().stream().map(OrganizationLdap::getUuid).collect(Collectors.toSet());
        return organizationService.getOrgChildList(monitorOrg.getId().toString()).stream()
                .filter(data -> userOrgIds.contains(data.getUuid())).collect(Collectors.toList());
    }

    /**
     * @Description 构造 组织树节点
     */
    private List<TreeNodeEntity> builderOrgNode(List<OrganizationLdap> orgList) {
        // Maps each org's entryDN to its uuid, keeping the first on duplicate DNs. Orgs whose ou
        // is "organization" are left out of both this map and the node list.
        Map<String, String> entryDnMapping = orgList.stream()
                .filter(obj -> !"organization".equals(obj.getOu()))
                .collect(Collectors.toMap(OrganizationLdap::getEntryDN, OrganizationLdap::getUuid,
                        (key1, key2) -> key1));
        return orgList.stream()
                .filter(obj -> !"organization".equals(obj.getOu()))
                .map(orgInfo -> {
                    TreeNodeEntity treeNodeInfo = new TreeNodeEntity();
                    treeNodeInfo.setId(orgInfo.getUuid());
                    treeNodeInfo.setTitle(orgInfo.getName());
                    // pid is looked up among the entryDNs, so it holds the parent's DN. A parent
                    // that is absent from the list gives "" and makes the node a root; for
                    // example, a subtree's top org whose parent was filtered out becomes a root.
                    treeNodeInfo.setParentId(entryDnMapping.getOrDefault(orgInfo.getPid(), ""));
                    treeNodeInfo.setType("group");
                    return treeNodeInfo;
                }).collect(Collectors.toList());
    }

    /**
     * @Description 过滤无驾驶员的组织节点
     */
    private List<TreeNodeEntity> filterNoDriverNode(List<TreeNodeEntity> treeNodeEntityList, List<String> driverOrgId) {
        // The info field serves as a temporary "1" marker. Nodes whose id appears in driverOrgId
        // are marked, and so is every ancestor reached through parentId. Only marked nodes are
        // kept, and the marker is cleared before return so info is free for other uses.
        Map<String, TreeNodeEntity> treeNodeMap = treeNodeEntityList.stream().collect(Collectors.toMap(TreeNodeEntity::getId, Function.identity(), (key1, key2) -> key1));
        List<TreeNodeEntity> targetTreeNode = treeNodeEntityList.stream()
                .filter(obj -> driverOrgId.contains(obj.getId()))
                .collect(Collectors.toList());
        targetTreeNode.forEach(targetNode -> {
            targetNode.setInfo("1");
            setParentInfo(targetNode.getParentId(), treeNodeMap);
        });
        return treeNodeEntityList.stream()
                .filter(data -> "1".equals(data.getInfo()))
                .peek(obj -> obj.setInfo(null))
                .collect(Collectors.toList());
    }

    /**
     * Recursion stops at a blank parentId. Every non-blank parentId was set from entryDnMapping,
     * whose values are exactly the node ids, so the map lookup finds the parent node.
     */
    private void setParentInfo(String parentId, Map<String, TreeNodeEntity> treeNodeMap) {
        if (StringUtils.isNotBlank(parentId)) {
            TreeNodeEntity treeNodeEntity = treeNodeMap.get(parentId);
            treeNodeEntity.setInfo("1");
            setParentInfo(treeNodeEntity.getParentId(), treeNodeMap);
        }
    }

    /**
     * @Description 构造 驾驶员节点
     */
    private void builderDriverNode(List<ForkliftBindableDriverDTO> bindableDrivers, List<TreeNodeEntity> treeNodeList) {
        // If pruning removed every org node, no driver nodes are added either, so the result stays
        // empty.
        if (CollectionUtils.isEmpty(bindableDrivers) || CollectionUtils.isEmpty(treeNodeList)) {
            return;
        }
        bindableDrivers.forEach(driverInfo -> {
            TreeNodeEntity nodeEntity = new TreeNodeEntity();
            // The driver id is not a String and is converted for the node id; the parent is the
            // driver's org uuid, which matches an org node id.
            nodeEntity.setId(driverInfo.getDriverId().toString());
            nodeEntity.setTitle(driverInfo.getName());
            nodeEntity.setParentId(driverInfo.getOrgId());
            nodeEntity.setType("driver");
            // For driver nodes, info carries a JSON string with credentialNum, workStatus and
            // isBind, unlike org nodes, whose info is null.
            JSONObject info = new JSONObject();
            info.put("credentialNum", driverInfo.getCredentialNum());
            info.put("workStatus", driverInfo.getWorkStatus());
            info.put("isBind", driverInfo.getIsBind());
            nodeEntity.setInfo(info.toJSONString());
            treeNodeList.add(nodeEntity);
        });
    }

    @Override
    public List<ForkliftDriverRelatedDetailDTO> listRelatedDriver(String monitorId) {
        return forkliftDriverRelatedDao.getRelatedDetailInfoByMonitorId(monitorId);
    }

    @Override
    public ForkliftDriverRelatedDetailDTO getRelatedDriverByCredentialNum(String monitorId, String credentialNum) {
        return forkliftDriverRelatedDao.getRelatedDriverByCredentialNum(monitorId, credentialNum);
    }

    @Override
    public Page<ForkliftDriverBindListDTO> pageDriverForkliftList(ForkliftDriverBindQuery query) {
        // Lists the monitors bound to one driver, one page at a time.
        Page<ForkliftDriverBindListDTO> bindMonitorList = PageHelperUtil.doSelect(query,
                () -> forkliftDriverRelatedDao.listDriverBindForklift(query.getDriverId()));
        if (CollectionUtils.isEmpty(bindMonitorList)) {
            return new Page<>();
        }
        // Blank monitor ids are dropped. If every row on the page has a blank id, an empty Page is
        // returned even though rows were found.
        Set<String> bindMonitorIds = bindMonitorList.stream().map(ForkliftDriverBindListDTO::getMonitorId)
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toSet());
        if (CollectionUtils.isEmpty(bindMonitorIds)) {
            return new Page<>();
        }
        // Fetches the id, name and orgName fields of each monitor's Redis info hash in one batch;
        // the result is looked up by monitor id below.
        Map<String, Map<String, String>> monitorInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(bindMonitorIds), "id", "name", "orgName");
        bindMonitorList.forEach(entity -> {
            // key is set before the cache check, so every row gets a key; rows without cached
            // monitor info keep their monitor name and org name unset.
            entity.setKey(entity.getId());
            Map<String, String> monitorInfo = monitorInfoMap.get(entity.getMonitorId());
            if (Objects.isNull(monitorInfo) || monitorInfo.isEmpty()) {
                return;
            }
            entity.setMonitorName(monitorInfo.get("name"));
            entity.setOrgName(monitorInfo.get("orgName"));
        });
        return bindMonitorList;
    }

    @Override
    public Integer sendFaceFeature(String relatedId) {
        ForkliftDriverRelatedDetailDTO relatedDetailDTO = forkliftDriverRelatedDao.getRelatedDetailInfo(relatedId);
        if (Objects.isNull(relatedDetailDTO)) {
            throw new BusinessException("叉车驾驶员未关联,下发失败");
        }
        // The supplier runs only when the helper calls it. It reads the driver's face feature code
        // and throws a BusinessException with guidance when the code is blank, so that the
        // exception propagates out of this method.
        ForkliftMsgDownBack downBack = deviceMsgDownHelper.sendDriverFaceFeature(relatedDetailDTO, () -> {
            String faceFeatureCode = driverInfoDao.getFaceFeatureById(relatedDetailDTO.getDriverId());
            if (StringUtils.isBlank(faceFeatureCode)) {
                throw new BusinessException("驾驶员头像照片没有特征码，请到web端驾驶员管理页面生成特征码");
            }
            return faceFeatureCode;
        });
        // Same first-write-only directive id rule and zero-msgNum log skip as
        // sendInputMsgToDevice.
        if (StringUtils.isBlank(relatedDetailDTO.getDirectiveId())) {
            forkliftDriverRelatedDao.updateDirectiveId(relatedId, downBack.getParamId());
        }
        if (downBack.getMsgNum() != 0) {
            recordSendFaceFeatureLog(relatedDetailDTO);
        }
        return downBack.getMsgNum();
    }

    private void recordSendFaceFeatureLog(ForkliftDriverRelatedDetailDTO relatedDetailDTO) {
        // Unlike the other send logs, this one also records the driver's credential number.
        final String logFormat = "叉车管理: %s下发特征码，驾驶员: %s，证件号: %s";
        logSearchService.addLog(getIpAddress(), String.format(logFormat, relatedDetailDTO.getBrand(), relatedDetailDTO.getName(), relatedDetailDTO.getCredentialNum()), "3", "叉车管理", relatedDetailDTO.getBrand(), String.valueOf(relatedDetailDTO.getPlateColor()));
    }

    @EventListener
    public void updateVehicleUnbound(ConfigUnBindEvent event) {
        // Only the "unbind" operation is handled, and other operations are ignored. Blank monitor
        // ids are dropped, and all relations of the remaining monitors are deleted in one DAO
        // call; if no id remains, nothing is deleted.
        if (Objects.equals("unbind", event.getOperation())) {
            final Set<String> monitorIds = event.getUnbindList().stream()
                    .map(MonitorBaseDTO::getId)
                    .filter(StringUtils::isNotBlank)
                    .collect(Collectors.toSet());
            if (CollectionUtils.isEmpty(monitorIds)) {
                return;
            }
            forkliftDriverRelatedDao.delForkliftDriverRelatedByMonitorId(monitorIds);
            return;
        }
    }
}
