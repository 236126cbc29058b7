/*
 * Answers questions about the logged-in user by resolving SystemHelper's current username to a
 * UserDTO through UserDao and working outward from it. Organization-based answers take that user's
 * orgId through OrganizationService to an org list. From the ids in that list they reach vehicle
 * ids in MonitorDao or professional ids in Redis. Group-based answers read the user's group set
 * from Redis, expand it to the monitor ids of each group, and narrow those through VehicleService
 * and MonitorService filters. Every call re-reads the current user, and nothing is kept between
 * calls.
 */
package com.zw.platform.basic.service.impl;

import com.zw.common.SystemHelper;
import com.zw.platform.basic.constant.MonitorTypeEnum;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.BindDTO;
import com.zw.platform.basic.dto.UserDTO;
import com.zw.platform.basic.repository.MonitorDao;
import com.zw.platform.basic.repository.OrganizationDao;
import com.zw.platform.basic.repository.UserDao;
import com.zw.platform.basic.service.MonitorService;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.basic.service.VehicleService;
import com.zw.platform.domain.core.OrganizationLdap;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {
    @Autowired
    private UserDao userDao;

    @Autowired
    private OrganizationDao organizationDao;

    @Autowired
    private MonitorDao monitorDao;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private VehicleService vehicleService;

    @Autowired
    private MonitorService monitorService;

    @Override
    public OrganizationLdap getCurrentUserOrg() {
        // Two lookups: first the user row by current username, then the organization by that row's
        // orgId.
        return organizationDao.getByUuid(userDao.getByUsername(SystemHelper.getCurrentUsername()).getOrgId());
    }

    @Override
    public List<String> getCurrentUserOrgIds() {
        return getCurrentUseOrgList().stream().map(OrganizationLdap::getUuid).collect(Collectors.toList());
    }

    @Override
    public List<OrganizationLdap> getCurrentUseOrgList() {
        // The org list returned for the user's own orgId supplies the ids used by
        // getCurrentUserOrgIds and by the vehicle and professional lookups built on it.
        String orgId = userDao.getByUsername(SystemHelper.getCurrentUsername()).getOrgId();
        return organizationService.getOrgListByUuid(orgId);
    }

    @Override
    public String getCurrentUserUuid() {
        return userDao.getByUsername(SystemHelper.getCurrentUsername()).getId();
    }

    @Override
    public Set<String> getCurrentUserOrgVehicleIds() {
        return monitorDao.getVehicleIdsByOrgIds(getCurrentUserOrgIds());
    }

    @Override
    public Set<String> getCurrentUserGroupIds() {
        // The USER_GROUP key is built from the username, not the user uuid.
        return RedisHelper.getSet(RedisKeyEnum.USER_GROUP.of(SystemHelper.getCurrentUsername()));
    }

    @Override
    public Set<String> getCurrentUserMonitorIds() {
        // Reads one GROUP_MONITOR set for each of the user's groups and collects them into one
        // Set, so a monitor in two groups appears once.
        return RedisHelper.batchGetSet(RedisKeyEnum.GROUP_MONITOR.ofs(getCurrentUserGroupIds()));
    }

    @Override
    public Set<String> getCurrentVehicleIds() {
        // A null keyword turns off the name filter in fuzzyKeyword, so this keeps every visible
        // monitor whose cached monitorType is the vehicle type.
        return vehicleService.fuzzyKeyword(null, getCurrentUserMonitorIds(), MonitorTypeEnum.VEHICLE);
    }

    @Override
    public List<String> getValidVehicleId(String monitorType, String keyword, String deviceType, String groupId,
        boolean onlyBind) {
        // Each filter below narrows this set in place. For example, visible {a,b,c} intersected
        // with a group holding {b,d} leaves {b} for the later filters.
        Set<String> ids = getCurrentUserMonitorIds();
        if (StringUtils.isNotBlank(groupId)) {
            ids.retainAll(RedisHelper.getSet(RedisKeyEnum.GROUP_MONITOR.of(groupId)));
        }
        if (StringUtils.isNotBlank(monitorType)) {
            // The monitor type code is turned into its enum's English name before filtering.
            monitorService.filterByMonitorType(MonitorTypeEnum.getByType(monitorType).getEnName(), ids);
        }
        if (StringUtils.isNotBlank(keyword)) {
            // The keyword is matched against the name field only.
            monitorService.filterByKeyword(keyword, "name", ids);
        }
        if (StringUtils.isNotBlank(deviceType)) {
            monitorService.filterByDeviceType(Collections.singleton(deviceType), ids);
        }
        // The order comes from a Redis sort list: CONFIG_SORT_LIST when onlyBind is true,
        // otherwise VEHICLE_SORT_LIST. sortList keeps only ids found in that list, so any id
        // missing from it drops out.
        return vehicleService.sortList(ids, onlyBind ? RedisKeyEnum.CONFIG_SORT_LIST : RedisKeyEnum.VEHICLE_SORT_LIST);
    }

    @Override
    public void setObjectTypeName(Collection<BindDTO> bindInfos) {
        // Copies the vehicle type name into objectTypeName on each bind record, changing the
        // caller's objects in place.
        bindInfos.forEach(bind -> bind.setObjectTypeName(bind.getVehicleTypeName()));
    }

    @Override
    public Set<String> getCurrentUserProfessionals() {
        // Reads one ORGANIZATION_PROFESSIONAL_ID set for each organization id of the current user
        // and merges them into one set.
        return RedisHelper.batchGetSet(RedisKeyEnum.ORGANIZATION_PROFESSIONAL_ID.ofs(getCurrentUserOrgIds()));
    }

    @Override
    public boolean isAdminRole() {
        return SystemHelper.isAdmin();
    }

    @Override
    public UserDTO getCurrentUserInfo() {
        return userDao.getByUsername(SystemHelper.getCurrentUsername());
    }
}
