/*
 * Builds one organization's statistics card for the app: identity fields, forklift totals split
 * into started and stopped, and driver figures. Without an org id the current user's own
 * organization is used. A given id must be among the user's organizations, otherwise the result is
 * null. Forklift ids come from groups that both belong to the organization and are assigned to the
 * user; they are read from Redis group-monitor sets and passed through the forklift vehicle-type
 * filter. Driver figures come from the driver-info service.
 */
package com.zw.app.service.forklift.impl;

import com.zw.app.annotation.AppMethodVersion;
import com.zw.app.controller.AppVersionConstant;
import com.zw.app.domain.forklift.AppForkliftOrgInfo;
import com.zw.app.entity.forklift.AppForkliftOrgInfoQuery;
import com.zw.app.service.forklift.AppForkliftOrgInfoService;
import com.zw.forklift_1.dto.driver.ForkliftOrgDriverStatisticDTO;
import com.zw.forklift_1.service.ForkliftDriverInfoService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.GroupDTO;
import com.zw.platform.basic.service.GroupService;
import com.zw.platform.basic.service.MonitorService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.domain.core.OrganizationLdap;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppForkliftOrgInfoServiceImpl implements AppForkliftOrgInfoService {

    @Autowired
    private UserService userService;
    @Autowired
    private GroupService groupService;
    @Resource(name = "forkliftDriverInfoServiceImplProxy")
    private ForkliftDriverInfoService driverInfoService;
    @Autowired
    private MonitorService monitorService;

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/org/statistic")
    public AppForkliftOrgInfo getOrgStatisticInfo(AppForkliftOrgInfoQuery query) {
        OrganizationLdap targetOrgInfo = getOrgInfo(query.getOrgId());
        if (Objects.isNull(targetOrgInfo)) {
            return null;
        }
        AppForkliftOrgInfo repEntity = new AppForkliftOrgInfo();
        repEntity.setOrgId(targetOrgInfo.getUuid());
        repEntity.setOrgName(targetOrgInfo.getName());
        repEntity.setOrgCode(targetOrgInfo.getOrganizationCode());
        repEntity.setOrgAddress(targetOrgInfo.getAddress());
        //设置叉车信息
        setOrgForkliftInfo(targetOrgInfo.getUuid(), repEntity);
        //设置企业司机信息
        setOrgDriverInfo(targetOrgInfo.getUuid(), repEntity);
        return repEntity;
    }

    /**
     * A blank id falls back to the user's own org. Otherwise the first org in the user's usable
     * list with an equal UUID is returned, and null if none matches or the list is empty.
     */
    private OrganizationLdap getOrgInfo(String orgId) {
        if (StringUtils.isBlank(orgId)) {
            return userService.getCurrentUserOrg();
        }
        List<OrganizationLdap> currentUseOrgList = userService.getCurrentUseOrgList();
        if (CollectionUtils.isEmpty(currentUseOrgList)) {
            return null;
        }
        return currentUseOrgList.stream().filter(orgInfo -> Objects.equals(orgInfo.getUuid(), orgId)).findFirst()
                .orElse(null);
    }

    /**
     * Returns null rather than an empty set when the org has no groups or the user holds none of
     * them; the caller tests with isNotEmpty. Example: org groups {g1, g2} and user groups {g2,
     * g3} leave {g2}, whose monitor set is then read.
     */
    private Set<String> getOrgVehicleIds(String orgId) {
        List<GroupDTO> groupsByOrgIds = groupService.getGroupsByOrgId(orgId);
        if (CollectionUtils.isEmpty(groupsByOrgIds)) {
            return null;
        }
        Set<String> groupIdsByOrgs = groupsByOrgIds.stream()
                .map(GroupDTO::getId)
                .collect(Collectors.toSet());
        Set<String> currentUserGroupIds = userService.getCurrentUserGroupIds();
        currentUserGroupIds.retainAll(groupIdsByOrgs);
        if (CollectionUtils.isEmpty(currentUserGroupIds)) {
            return null;
        }
        Set<String> userOrgMonitorId = RedisHelper.batchGetSet(RedisKeyEnum.GROUP_MONITOR.ofs(currentUserGroupIds));
        monitorService.filterByContainsVehicleTypeName("叉车", userOrgMonitorId);
        return userOrgMonitorId;
    }

    /**
     * All three counts start at 0 and stay 0 when no ids are found. Only monitor infos with
     * monitorType "0" are counted; isStart "1" counts as started, and any other or missing value
     * as stopped. Example: types 0, 0, 1 with isStart "1", absent, "1" give 2 forklifts, 1
     * started, 1 stopped.
     */
    private void setOrgForkliftInfo(String targetOrgId, AppForkliftOrgInfo repEntity) {
        Set<String> orgVehicleIds = getOrgVehicleIds(targetOrgId);
        int forkliftNum = 0;
        int startNum = 0;
        int stopNum = 0;
        if (CollectionUtils.isNotEmpty(orgVehicleIds)) {
            Map<String, Map<String, String>> monitorInfoMap = RedisHelper.batchGetHashMap(
                    RedisKeyEnum.MONITOR_INFO.ofs(orgVehicleIds), "id", "isStart", "monitorType");
            for (Map.Entry<String, Map<String, String>> entity : monitorInfoMap.entrySet()) {
                if (!"0".equals(entity.getValue().get("monitorType"))) {
                    continue;
                }
                forkliftNum++;
                if ("1".equals(entity.getValue().get("isStart"))) {
                    startNum++;
                } else {
                    stopNum++;
                }
            }
        }
        repEntity.setForkliftNum(forkliftNum);
        repEntity.setForkliftStartNum(startNum);
        repEntity.setForkliftStopNum(stopNum);
    }

    private void setOrgDriverInfo(String targetOrgId, AppForkliftOrgInfo repEntity) {
        // The statistic object is used without a null check, and its five figures are copied
        // unchanged.
        ForkliftOrgDriverStatisticDTO orgDriverStatistic = driverInfoService.getOrgDriverStatistic(targetOrgId);
        repEntity.setDriverNum(orgDriverStatistic.getDriverNum());
        repEntity.setDriverWorkNum(orgDriverStatistic.getDriverWorkNum());
        repEntity.setDriverQuitNum(orgDriverStatistic.getDriverQuitNum());
        repEntity.setDriverExpireNum(orgDriverStatistic.getDriverExpireNum());
        repEntity.setDriverDueNum(orgDriverStatistic.getDriverDueNum());
    }
}
