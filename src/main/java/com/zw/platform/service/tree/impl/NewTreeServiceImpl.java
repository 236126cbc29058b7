/*
 * Builds a flat list of tree nodes, each pointing to its parent by ID: the organizations the user
 * can see, then optionally their groups, then the monitors under each group. The request is
 * normalized first (level, search mode, protocol sets), and then decides which layers are loaded
 * and where the search value applies. Monitor IDs come from group membership and pass through a
 * chain of filters on one mutable set. Monitor details and display order are then read from Redis.
 * The same filter chain also narrows the user's vehicle IDs in getCurrentUserOrgVehicleIds.
 */
package com.zw.platform.service.tree.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.zw.common.SystemHelper;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.MonitorUtils;
import com.zw.platform.basic.constant.MonitorTypeEnum;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.core.RedisKey;
import com.zw.platform.basic.dto.BindDTO;
import com.zw.platform.basic.dto.GroupDTO;
import com.zw.platform.basic.dto.MonitorBaseDTO;
import com.zw.platform.basic.repository.GroupDao;
import com.zw.platform.basic.service.GroupMonitorService;
import com.zw.platform.basic.service.MonitorService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.basic.util.OrganizationUtil;
import com.zw.platform.domain.basicinfo.MonitorAccStatus;
import com.zw.platform.domain.core.OrganizationLdap;
import com.zw.platform.domain.enmu.Jtt809Protocol;
import com.zw.platform.domain.enmu.ProtocolEnum;
import com.zw.platform.dto.req.OrgTreeReq;
import com.zw.platform.dto.tree.TreeNodeEntity;
import com.zw.platform.service.tree.NewTreeService;
import com.zw.platform.util.common.MapUtil;
import com.zw.xz.constant.XiZangRedisKeyEnum;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NewTreeServiceImpl implements NewTreeService {

    @Autowired
    private UserService userService;

    @Autowired
    private GroupDao groupDao;

    @Autowired
    private GroupMonitorService groupMonitorService;

    @Autowired
    private MonitorService monitorService;

    /**
     * Hash fields read per monitor in listMonitorBind; node building here reads only id, name and
     * monitorType from the result.
     */
    private static final List<String> MONITOR_TREE_NODE_FIELD = Lists.newArrayList("id", "name", "monitorType", "alias"
        , "isVideo", "deviceNumber", "deviceType", "plateColor", "simCardNumber", "professionalNames");

    /**
     * Type strings written on organization and group nodes respectively.
     */
    private static final String TREE_NODE_TYPE_ORG = "group";

    private static final String TREE_NODE_TYPE_ASSIGNMENT = "assignment";


    @Override
    public List<TreeNodeEntity> getNewStructureTree(OrgTreeReq req) {
        // Must run first, because every later step reads the level, search mode and protocol sets
        // that this call rewrites in place.
        checkSetReq(req);

        List<OrganizationLdap> orgList = getOrgList(req);
        if (CollectionUtils.isEmpty(orgList)) {
            return new ArrayList<>();
        }
        //进组织
        List<TreeNodeEntity> treeNodes = new ArrayList<>(addOrgNode(orgList));
        //查分组
        if (req.getLevel() == 1) {
            // Level 1 adds groups only; after clamping, a search mode of at least 1 means a
            // group-name search, so the value filters groups here, while at level 0 only
            // organizations are returned.
            Map<String, List<TreeNodeEntity>> groupNodeMap = getGroupNode(
                orgList.stream().map(OrganizationLdap::getUuid).collect(Collectors.toList()), req.getSearchModel() >= 1 ? req.getSearchValue() : "");
            treeNodes.addAll(groupNodeMap.values().stream().flatMap(Collection::stream).collect(Collectors.toList()));
        } else if (req.getLevel() == 2) {
            // At level 2 the value filters groups only in mode 1; in mode 2 it is applied to
            // monitor names inside getMonitorIdByReq instead, and in mode 0 it has already
            // narrowed the organizations.
            Map<String, List<TreeNodeEntity>> groupNodeMap = getGroupNode(
                orgList.stream().map(OrganizationLdap::getUuid).collect(Collectors.toList()), req.getSearchModel() == 1 ? req.getSearchValue() : "");
            List<TreeNodeEntity> monitorNodes = getMonitorNode(
                groupNodeMap.values().stream().flatMap(Collection::stream).collect(Collectors.toList()), req);
            // Groups are added even when none of their monitors survive the filters, so empty
            // groups still appear.
            treeNodes.addAll(groupNodeMap.values().stream().flatMap(Collection::stream).collect(Collectors.toList()));
            treeNodes.addAll(monitorNodes);
        }
        return treeNodes;
    }

    private List<OrganizationLdap> getOrgList(OrgTreeReq req) {
        List<OrganizationLdap> orgList;
        // Only an admin asking for the top node keeps the entry whose ou is "organization";
        // everyone else gets it removed.
        if (SystemHelper.isAdmin() && req.isShowTopNode()) {
            orgList = userService.getCurrentUseOrgList();
        } else {
            // 过滤掉顶级组织
            orgList = userService.getCurrentUseOrgList().stream()
                .filter(obj -> !"organization".equals(obj.getOu())).collect(Collectors.toList());
        }
        if (CollectionUtils.isEmpty(orgList)) {
            return new ArrayList<>();
        }
        // Mode 0 is the organization-name search: UUIDs of organizations whose name contains the
        // value (case-sensitive substring) are passed to OrganizationUtil.filterOrgListByUuid to
        // narrow the list.
        if (req.getSearchModel() == 0 && StringUtils.isNotBlank(req.getSearchValue())) {
            orgList = OrganizationUtil.filterOrgListByUuid(orgList,
                orgList.stream().filter(data -> data.getName().contains(req.getSearchValue()))
                    .map(OrganizationLdap::getUuid)
                    .collect(Collectors.toList()));
        }
        return orgList;
    }

    private void checkSetReq(OrgTreeReq req) {
        Integer treeLevel = req.getLevel();
        // A missing level, or one outside 0 to 2, falls back to 2, the deepest tree.
        if (Objects.isNull(treeLevel) || treeLevel > 2 || treeLevel < 0) {
            req.setLevel(2);
        }
        // A missing search mode defaults to the level, so by default the search applies to the
        // deepest layer that is shown.
        if (req.getSearchModel() == null) {
            req.setSearchModel(req.getLevel());
        } else if (StringUtils.isNotBlank(req.getSearchValue()) && Objects.isNull(req.getSearchModel())) {
            req.setSearchModel(req.getLevel());
        } else if (StringUtils.isNotBlank(req.getSearchValue()) && Objects.nonNull(req.getSearchModel())
            && req.getSearchModel() > req.getLevel()) {
            req.setSearchModel(req.getLevel());
        }
        // Unknown protocol values are dropped by intersecting with the known device types. If none
        // match, the set ends up empty, and getMonitorIdByReq then skips the device-type filter
        // entirely.
        if (CollectionUtils.isNotEmpty(req.getT808Protocols())) {
            Set<String> all808Protocols =
                Arrays.stream(ProtocolEnum.values()).map(ProtocolEnum::getDeviceType).collect(Collectors.toSet());
            all808Protocols.retainAll(req.getT808Protocols());
            req.setT808Protocols(all808Protocols);
        }
        if (CollectionUtils.isNotEmpty(req.getT809Protocols())) {
            // Same intersection for the 809 protocol IDs against the known Jtt809Protocol values.
            Set<String> all809Protocols = Arrays.stream(Jtt809Protocol.values()).map(Jtt809Protocol::getId).collect(Collectors.toSet());
            all809Protocols.retainAll(req.getT809Protocols());
            req.setT809Protocols(all809Protocols);
        }
    }

    private List<TreeNodeEntity> getMonitorNode(List<TreeNodeEntity> groupNodes, OrgTreeReq req) {
        // Maps each group ID to its monitor IDs; null member sets are skipped when building the
        // union below.
        Map<String, Set<String>> groupMonitorSetMap = groupMonitorService.getGroupMonitorIdSet(
            groupNodes.stream().map(TreeNodeEntity::getId).collect(Collectors.toList()));
        Set<String> monitorIds = groupMonitorSetMap.values().stream().filter(Objects::nonNull).flatMap(Collection::stream).collect(Collectors.toSet());
        // Filters run once over the union of all groups' monitors, and details are fetched once
        // for the survivors.
        Map<String, BindDTO> monitorInfoMap = listMonitorBind(getMonitorIdByReq(monitorIds, req));

        List<TreeNodeEntity> monitorNodes = new ArrayList<>();
        // This shared list sets the display order of monitors, and it also acts as the set of
        // monitors that can appear at all.
        List<String> sortList = RedisHelper.getList(RedisKeyEnum.CONFIG_SORT_LIST.of());
        groupNodes.forEach(groupNode -> {
            // A group whose members are missing from the sort list, or a sort list that is empty,
            // yields no monitor nodes.
            List<String> groupMonitorIds = sortMonitor(groupMonitorSetMap.get(groupNode.getId()), sortList);
            if (CollectionUtils.isEmpty(groupMonitorIds)) {
                return;
            }
            // Keeps only monitors that passed the filters and whose hash was found. A monitor in
            // two groups gets two nodes, each with a different parentId.
            monitorNodes.addAll(groupMonitorIds.stream().filter(monitorInfoMap::containsKey).map(monitorId -> {
                BindDTO bindDTO = monitorInfoMap.get(monitorId);
                TreeNodeEntity monitorNode = new TreeNodeEntity();
                monitorNode.setId(monitorId);
                monitorNode.setTitle(bindDTO.getName());
                monitorNode.setParentId(groupNode.getId());
                monitorNode.setType(MonitorTypeEnum.getByType(bindDTO.getMonitorType()).getEnName());
                return monitorNode;
            }).collect(Collectors.toList()));
        });
        return monitorNodes;
    }

    /**
     * Returns null, not an empty list, on empty input, and keeps the order of sortList; for
     * example a set {b, a} with a sort list [a, c, b] gives [a, b].
     */
    private List<String> sortMonitor(Set<String> monitorIdSet, List<String> sortList) {
        if (CollectionUtils.isEmpty(monitorIdSet) || CollectionUtils.isEmpty(sortList)) {
            return null;
        }
        List<String> filterSortIds = new ArrayList<>();
        for (String id : sortList) {
            if (monitorIdSet.contains(id)) {
                filterSortIds.add(id);
            }
        }
        return filterSortIds;
    }

    /**
     * Batch-reads the listed fields from each monitor's hash and keys the result by the id field
     * read back. When two maps carry the same id, the first one wins.
     */
    private Map<String, BindDTO> listMonitorBind(Set<String> monitorIds) {
        List<RedisKey> redisKeys = RedisKeyEnum.MONITOR_INFO.ofs(monitorIds);
        List<Map<String, String>> monitorList = RedisHelper.batchGetHashMap(redisKeys, MONITOR_TREE_NODE_FIELD);
        return monitorList.stream()
            .map(data -> (BindDTO) MapUtil.mapToObj(data, BindDTO.class))
            .collect(Collectors.toMap(MonitorBaseDTO::getId, Function.identity(), (key1, key2) -> key1));
    }

    /**
     * Returns the same set object it received; any narrowing comes from the monitorService calls
     * acting on that set. Cheaper filters run before the status lookup, which queries only the IDs
     * still left.
     */
    private Set<String> getMonitorIdByReq(Set<String> monitorIds, OrgTreeReq req) {
        if (StringUtils.isNotBlank(req.getMonitorType())) {
            monitorService.filterByMonitorType(getMonitorType(req.getMonitorType()), monitorIds);
        }
        // A monitor-name search applies only in mode 2, so after clamping it only happens at level
        // 2.
        if (StringUtils.isNotBlank(req.getSearchValue())
            && req.getSearchModel() == 2) {
            //监控对象名称搜索
            monitorService.filterByKeyword(req.getSearchValue(), "name", monitorIds);
        }
        if (CollectionUtils.isNotEmpty(req.getT808Protocols())) {
            monitorService.filterByDeviceType(req.getT808Protocols(), monitorIds);
        }

        if (Objects.nonNull(req.getStatus())) {
            Map<String, MonitorAccStatus> accAndStatusMap = monitorService.getAccAndStatus(monitorIds, false);
            monitorService.filterByOnlineStatus(accAndStatusMap, monitorIds, req.getStatus());
        }
        if (CollectionUtils.isNotEmpty(req.getSensorId())) {
            monitorService.filterBySensorId(req.getSensorId(), monitorIds);
        }
        if (StringUtils.isNotBlank(req.getVehicleTypeName())) {
            // Exact names arrive comma-separated, for example "a,b" gives [a, b], and no trimming
            // is done.
            List<String> vehicleTypeNames = Arrays.asList(req.getVehicleTypeName().split(","));
            monitorService.filterByVehicleTypeName(vehicleTypeNames, monitorIds);
        }
        // The substring match on vehicle type name is used only when no exact type names were
        // given.
        if (StringUtils.isBlank(req.getVehicleTypeName()) && StringUtils.isNotBlank(req.getContainsVehicleTypeName())) {
            monitorService.filterByContainsVehicleTypeName(req.getContainsVehicleTypeName(), monitorIds);
        }
        // The maintenance filter runs last, so it only reads mileage for IDs that passed every
        // other filter.
        if (req.isMaintainFlag()) {
            filterByMaintainMile(monitorIds);
        }
        return monitorIds;
    }


    private String getMonitorType(String monitorTypeNum) {
        // Maps "0", "1" and "2" to vehicle, people and thing; any other code gives an empty
        // string.
        switch (monitorTypeNum) {
            case "0":
                return "vehicle";
            case "1":
                return "people";
            case "2":
                return "thing";
            default:
                return "";
        }
    }

    /**
     * 根据保养信息过滤车辆ID
     */
    private void filterByMaintainMile(Set<String> monitorIds) {
        // No maintenance data for any of these IDs clears the whole set, so nothing passes the
        // filter.
        Map<String, String> vehicleMaintainMile = RedisHelper.getHashMap(XiZangRedisKeyEnum.MONITOR_SERVICE_MILEAGE.of(), monitorIds);
        if (Objects.isNull(vehicleMaintainMile) || vehicleMaintainMile.isEmpty()) {
            monitorIds.clear();
            return;
        }
        // Current GPS mileage per vehicle; a vehicle with no entry is treated as being at 0.
        Map<String, Double> locationMap = MonitorUtils.getMonitorGpsMileageMap(vehicleMaintainMile.keySet());
        Set<String> resultVehicleId = new HashSet<>();

        vehicleMaintainMile.forEach((vehicleId, maintainInfo) -> {
            try {
                if (StringUtils.isBlank(maintainInfo)) {
                    return;
                }
                JSONObject vehMaintainInfo = JSON.parseObject(maintainInfo);
                Integer maintainMile = vehMaintainInfo.getInteger("nextMaintainMile");
                if (Objects.nonNull(maintainMile)) {
                    Double gpsMileage = locationMap.getOrDefault(vehicleId, 0.0);
                    // Kept when the next service mileage is 0 to 50 ahead; for example next 10000
                    // and current 9960 gives 40 and is kept, while current 10010 gives -10 and
                    // falls through to the date check.
                    if (maintainMile - gpsMileage >= 0 && maintainMile - gpsMileage <= 50) {
                        resultVehicleId.add(vehicleId);
                        return;
                    }
                }
                String nextMaintainPeriod = vehMaintainInfo.getString("nextMaintainPeriod");
                if (StringUtils.isNotBlank(nextMaintainPeriod)) {
                    LocalDate nextDate = LocalDate.parse(nextMaintainPeriod, DateUtil.getFormatter("yyyy-MM-dd"));
                    LocalDate nowDate = LocalDate.now();
                    // Whole days between midnight today and midnight on the next service date; a
                    // date 3 days ahead gives 3 and is kept, while the same day gives 0 and is
                    // not.
                    long days = Duration.between(nowDate.atTime(LocalTime.MIN), nextDate.atTime(LocalTime.MIN)).toDays();
                    if (days > 0 && days <= 5) {
                        resultVehicleId.add(vehicleId);
                    }
                }
            } catch (Exception e) {
                // 保养信息解析失败时跳过该车辆
            }
        });
        // Only vehicles due by mileage or by date stay in the caller's set.
        monitorIds.retainAll(resultVehicleId);
    }

    private List<TreeNodeEntity> addOrgNode(List<OrganizationLdap> orgList) {
        // Parents are resolved by matching each organization's pid to another's entryDN. A parent
        // outside the visible list gives an empty parentId, which makes that node a root.
        Map<String, String> entryDnMapping = orgList.stream().collect(
            Collectors.toMap(OrganizationLdap::getEntryDN, OrganizationLdap::getUuid, (key1, key2) -> key1));
        return orgList.stream().map(orgInfo -> {
            TreeNodeEntity treeNodeInfo = new TreeNodeEntity();
            treeNodeInfo.setId(orgInfo.getUuid());
            treeNodeInfo.setTitle(orgInfo.getName());
            treeNodeInfo.setParentId(entryDnMapping.getOrDefault(orgInfo.getPid(), ""));
            treeNodeInfo.setType(TREE_NODE_TYPE_ORG);
            return treeNodeInfo;
        }).collect(Collectors.toList());
    }

    private Map<String, List<TreeNodeEntity>> getGroupNode(List<String> orgIds, String searchValue) {
        // Groups visible to the current user in these organizations, optionally filtered by the
        // search value; an empty result gives an empty map.
        List<GroupDTO> groupList =
            groupDao.getUserGroupList(orgIds, userService.getCurrentUserUuid(), searchValue);
        if (CollectionUtils.isEmpty(groupList)) {
            return new HashMap<>();
        }
        Map<String, List<GroupDTO>> orgGroupMap =
            groupList.stream().collect(Collectors.groupingBy(GroupDTO::getOrgId));
        Map<String, List<TreeNodeEntity>> orgGroupNode = new HashMap<>();
        orgGroupMap.forEach((orgId, groups) -> {
            orgGroupNode.put(orgId, groups.stream().map(group -> {
                TreeNodeEntity treeGroupNode = new TreeNodeEntity();
                treeGroupNode.setId(group.getId());
                treeGroupNode.setTitle(group.getName());
                treeGroupNode.setParentId(orgId);
                treeGroupNode.setType(TREE_NODE_TYPE_ASSIGNMENT);
                return treeGroupNode;
            }).collect(Collectors.toList()));
        });
        return orgGroupNode;
    }

    @Override
    public Set<String> getCurrentUserOrgVehicleIds(OrgTreeReq req) {
        // The request is used as passed, without checkSetReq, so the protocol sets are not
        // intersected with the known lists. The call's return value is the same set, which is
        // returned directly.
        Set<String> currentUserOrgVehicleIds = userService.getCurrentUserOrgVehicleIds();
        getMonitorIdByReq(currentUserOrgVehicleIds, req);
        return currentUserOrgVehicleIds;
    }
}
