/*
 * Builds the organization tree and the forklift vehicle list shown to the current user.
 * listUserOrg turns the user's organizations, optionally narrowed by a name search, into tree
 * nodes whose parent ids are resolved from LDAP entry DNs to uuids. listUserMonitor keeps the
 * user's monitors whose vehicle type contains the forklift type name and returns them in the order
 * of the Redis config sort list, with names from the monitor hashes.
 */
package com.zw.forklift.service.impl;

import com.zw.forklift.dto.ForkliftMonitorDTO;
import com.zw.forklift.service.ForkliftUserService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.service.MonitorService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.basic.util.OrganizationUtil;
import com.zw.platform.domain.core.OrganizationLdap;
import com.zw.platform.dto.tree.TreeNodeEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ForkliftUserServiceImpl implements ForkliftUserService {

    @Autowired
    private UserService userService;

    @Autowired
    private MonitorService monitorService;

    private static final List<String> FORKLIFT_VEHICLE_ARRAY = Arrays.asList("叉车", "叉车NT", "叉车JS");

    /**
     * Passed to a contains-style type filter in listUserMonitor, so any type name containing it
     * matches.
     */
    public static final String DEFAULT_FORKLIFT_TYPE = "叉车";

    @Override
    public List<TreeNodeEntity> listUserOrg(String simpleQueryParam) {
        List<OrganizationLdap> userOrgList = getUserOrgList(simpleQueryParam);
        // Maps entry DN to uuid so parent links can be resolved; duplicate DNs keep the first
        // uuid.
        Map<String, String> entryDnMapping = userOrgList.stream().collect(Collectors.toMap(
                OrganizationLdap::getEntryDN, OrganizationLdap::getUuid, (key1, key2) -> key1));
        return userOrgList.stream().map(orgInfo -> {
            TreeNodeEntity treeNodeInfo = new TreeNodeEntity();
            treeNodeInfo.setId(orgInfo.getUuid());
            treeNodeInfo.setTitle(orgInfo.getName());
            // pid holds the parent's entry DN; a parent that is not in the list, such as the root
            // or one dropped by the search, becomes an empty parent id.
            treeNodeInfo.setParentId(entryDnMapping.getOrDefault(orgInfo.getPid(), ""));
            treeNodeInfo.setType("org");
            return treeNodeInfo;
        }).collect(Collectors.toList());
    }

    private List<OrganizationLdap> getUserOrgList(String simpleQueryParam) {
        // 排除ou为organization的组织
        List<OrganizationLdap> userOrgList = userService.getCurrentUseOrgList().stream().filter(obj -> !"organization".equals(obj.getOu()))
                .collect(Collectors.toList());
        // Organizations whose name contains the search text are collected by uuid, and
        // OrganizationUtil.filterOrgListByUuid decides the final list from them.
        if (StringUtils.isNotBlank(simpleQueryParam)) {
            // 匹配的组织
            userOrgList = OrganizationUtil.filterOrgListByUuid(userOrgList, userOrgList.stream().filter(data -> data.getName().contains(simpleQueryParam))
                    .map(OrganizationLdap::getUuid).collect(Collectors.toList()));
        }
        return userOrgList;
    }

    @Override
    public List<ForkliftMonitorDTO> listUserMonitor() {
        // 用户有权限的车辆
        Set<String> currentUserMonitorIds = userService.getCurrentUserMonitorIds();
        monitorService.filterByContainsVehicleTypeName(DEFAULT_FORKLIFT_TYPE, currentUserMonitorIds);
        // Output order follows this Redis sort list, so a permitted monitor that is absent from
        // the list is never returned.
        List<String> sortList = RedisHelper.getList(RedisKeyEnum.CONFIG_SORT_LIST.of());
        Map<String, String> monitorInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(currentUserMonitorIds), "id", "name");
        List<ForkliftMonitorDTO> vehicleInfoList = new ArrayList<>();
        for (String sortMonitorId : sortList) {
            // An id is skipped unless the user can see it, it has a Redis monitor hash, and its
            // name is not blank.
            if (!currentUserMonitorIds.contains(sortMonitorId) || !monitorInfoMap.containsKey(sortMonitorId)) {
                continue;
            }
            String monitorName = monitorInfoMap.get(sortMonitorId);
            if (StringUtils.isBlank(monitorName)) {
                continue;
            }
            ForkliftMonitorDTO vehicleInfoDTO = new ForkliftMonitorDTO();
            vehicleInfoDTO.setId(sortMonitorId);
            vehicleInfoDTO.setName(monitorName);
            vehicleInfoList.add(vehicleInfoDTO);
        }
        return vehicleInfoList;
    }
}
