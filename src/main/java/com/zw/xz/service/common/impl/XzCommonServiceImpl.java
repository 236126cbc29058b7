/*
 * Builds tree node lists for the current user's organizations and their drivers, a flat list of
 * every organization, and a vehicle's next maintenance mileage and date. getDriverTree narrows the
 * user's organizations through getOrgList, collects driver ids from Redis sets keyed per
 * organization, loads those drivers, and then puts the organization nodes from addOrgNode ahead of
 * the driver nodes from getDriverNode. getVehicleMaintainPeriod adds per-monitor intervals, read
 * from a Redis hash or filled with fixed defaults, to the day's last GPS mileage, which
 * getVehicleDateLastGpsMile fetches over HTTP.
 */
package com.zw.xz.service.common.impl;

import com.zw.common.SystemHelper;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.HttpClientUtil;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.ProfessionalDTO;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.basic.service.ProfessionalService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.basic.util.OrganizationUtil;
import com.zw.platform.domain.core.OrganizationLdap;
import com.zw.platform.domain.oil.Positional;
import com.zw.platform.dto.tree.TreeNodeEntity;
import com.zw.platform.util.paas.PaasCloudUrlUtil;
import com.zw.platform.util.report.PaasCloudUrlEnum;
import com.zw.xz.dto.maintain.setting.VehicleMaintainPeriodDTO;
import com.zw.xz.dto.refuel.req.DriverTreeReq;
import com.zw.xz.service.common.XzCommonService;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class XzCommonServiceImpl implements XzCommonService {

    @Autowired
    private UserService userService;
    @Autowired
    private ProfessionalService professionalService;
    @Autowired
    private OrganizationService organizationService;

    /**
     * Returns an empty list at any of three stages: when no organizations remain after filtering,
     * when no driver ids are found, or when no driver records come back.
     */
    @Override
    public List<TreeNodeEntity> getDriverTree(DriverTreeReq req) {
        // 获取当前用户的所有企业信息
        List<OrganizationLdap> currentUserOrgs = getOrgList(req);
        if (CollectionUtils.isEmpty(currentUserOrgs)) {
            return new ArrayList<>();
        }
        // 获取企业与驾驶员关联Id
        Set<String> orgIds = currentUserOrgs.stream().map(OrganizationLdap::getUuid).collect(Collectors.toSet());
        // Reads one Redis set per organization id and merges them into a single set, so a driver
        // linked to several organizations is queried once.
        Set<String> orgProfessionalIds = RedisHelper.batchGetSet(RedisKeyEnum.ORGANIZATION_PROFESSIONAL_ID.ofs(orgIds));
        if (CollectionUtils.isEmpty(orgProfessionalIds)) {
            return new ArrayList<>();
        }
        // 查询驾驶员信息
        List<ProfessionalDTO> professionalInfo = professionalService.findByIds(orgProfessionalIds, Objects.equals(req.getSearchModel(), 1) ? req.getSearchValue() : "");

        // The search value reaches the driver query only when searchModel equals 1; any other
        // mode, including a null one, passes an empty string instead.
        if (CollectionUtils.isEmpty(professionalInfo)) {
            return new ArrayList<>();
        }

        // Once at least one driver is found, every organization in the filtered list gets a node,
        // even an organization with no drivers.
        List<TreeNodeEntity> treeNodes = new ArrayList<>(addOrgNode(currentUserOrgs));
        treeNodes.addAll(getDriverNode(professionalInfo));
        return treeNodes;
    }

    /**
     * 获取当前用户企业信息
     *
     * @param req 请求参数
     * @return 企业列表
     */
    private List<OrganizationLdap> getOrgList(DriverTreeReq req) {
        List<OrganizationLdap> orgList = userService.getCurrentUseOrgList();
        if (CollectionUtils.isEmpty(orgList)) {
            return new ArrayList<>();
        }
        // 判断是否需要展示根节点
        if (SystemHelper.isAdmin() && req.isShowTopNode()) {
            // For an admin who asked for the top node, entries whose ou is "organization" are
            // removed from the list.
            orgList = orgList
                    .stream()
                    .filter(obj -> !"organization".equals(obj.getOu()))
                    .collect(Collectors.toList());
        }

        // In search mode 0 with a non-blank value, the code collects the uuids of organizations
        // whose names contain the value and hands them to OrganizationUtil.filterOrgListByUuid to
        // narrow the list.
        if (Objects.equals(req.getSearchModel(), 0) && StringUtils.isNotBlank(req.getSearchValue())) {
            orgList = OrganizationUtil.filterOrgListByUuid(orgList,
                    orgList.stream().filter(data -> data.getName().contains(req.getSearchValue())).map(OrganizationLdap::getUuid).collect(Collectors.toList()));
        }

        return orgList;
    }

    /**
     * 添加企业节点
     */
    private List<TreeNodeEntity> addOrgNode(List<OrganizationLdap> orgList) {
        // Maps each entryDN to its uuid so that a child's pid, which holds the parent's DN,
        // resolves to the parent's uuid. If two organizations share a DN, the first uuid is kept.
        Map<String, String> entryDnMapping = orgList.stream().collect(Collectors.toMap(OrganizationLdap::getEntryDN, OrganizationLdap::getUuid, (key1, key2) -> key1));
        return orgList.stream().map(orgInfo -> {
            TreeNodeEntity treeNodeInfo = new TreeNodeEntity();
            treeNodeInfo.setId(orgInfo.getUuid());
            treeNodeInfo.setTitle(orgInfo.getName());
            // When the parent is not in the list, parentId becomes an empty string, so that
            // organization shows as a root in the tree.
            treeNodeInfo.setParentId(entryDnMapping.getOrDefault(orgInfo.getPid(), ""));
            treeNodeInfo.setType("group");
            return treeNodeInfo;
        }).collect(Collectors.toList());
    }

    /**
     * 获取驾驶员节点
     */
    private List<TreeNodeEntity> getDriverNode(List<ProfessionalDTO> professionalList) {
        // Each driver node hangs directly under its orgId and carries the phone number in info.
        return professionalList.stream().map(driver -> {
            TreeNodeEntity driverNode = new TreeNodeEntity();
            driverNode.setId(driver.getId());
            driverNode.setType("driver");
            driverNode.setTitle(driver.getName());
            driverNode.setParentId(driver.getOrgId());
            driverNode.setInfo(driver.getPhone());
            return driverNode;
        }).collect(Collectors.toList());
    }

    @Override
    public List<TreeNodeEntity> getOneLevelCampTree() {
        // 获取所有企业信息
        List<OrganizationLdap> allOrganization = Optional.ofNullable(organizationService.getAllOrganization()).orElse(new ArrayList<>());
        if (CollectionUtils.isEmpty(allOrganization)) {
            return new ArrayList<>();
        }

        return allOrganization.stream().map(orgInfo -> {
            TreeNodeEntity treeNodeInfo = new TreeNodeEntity();
            treeNodeInfo.setId(orgInfo.getUuid());
            treeNodeInfo.setTitle(orgInfo.getName());
            // All nodes are roots typed "org", unlike the "group" nodes built for the driver tree.
            treeNodeInfo.setParentId("");
            treeNodeInfo.setType("org");
            return treeNodeInfo;
        }).collect(Collectors.toList());
    }

    @Override
    public VehicleMaintainPeriodDTO getVehicleMaintainPeriod(String monitorId, LocalDate maintainDate) {
        // This mileage is 0 when the lookup fails or returns nothing, so the results below then
        // start from zero.
        Double vehicleDateLastGpsMile = this.getVehicleDateLastGpsMile(monitorId, maintainDate);
        Map<String, String> monitorMaintainSetting = RedisHelper.getHashMap(RedisKeyEnum.MONITOR_INFO.of(monitorId), "maintainMileage", "maintainPeriod");
        VehicleMaintainPeriodDTO vehMaintainPeriod = new VehicleMaintainPeriodDTO();
        // 下次保养里程设置
        if (StringUtils.isNotBlank(monitorMaintainSetting.get("maintainMileage"))) {
            // For example, a last mileage of 12000.5 plus a setting of "3000" gives 15000.5.
            // Without a setting the default of 5000 gives 17000.5. A value that is not an integer
            // throws NumberFormatException, which is not caught here.
            int maintainMileage = Integer.parseInt(monitorMaintainSetting.get("maintainMileage"));
            vehMaintainPeriod.setNextMaintainMileage(vehicleDateLastGpsMile + maintainMileage);
        } else {
            vehMaintainPeriod.setNextMaintainMileage(vehicleDateLastGpsMile + 5000);
        }

        // 下次保养周期设置
        if (StringUtils.isNotBlank(monitorMaintainSetting.get("maintainPeriod"))) {
            int maintainPeriod = Integer.parseInt(monitorMaintainSetting.get("maintainPeriod"));
            // A period of "30" sets the next maintenance to 30 days after maintainDate. Without a
            // setting, 90 days are added.
            vehMaintainPeriod.setNextMaintainPeriod(maintainDate.plusDays(maintainPeriod));
        } else {
            vehMaintainPeriod.setNextMaintainPeriod(maintainDate.plusDays(90));
        }
        return vehMaintainPeriod;
    }

    /**
     * 获取监控对象某个日期的最后一个里程
     *
     * @param monitorId 监控对象ID
     * @param date      日期
     * @return 里程
     */
    private Double getVehicleDateLastGpsMile(String monitorId, LocalDate date) {
        try {
            TreeMap<String, String> param = new TreeMap<>();
            param.put("monitorId", monitorId);
            // The query range covers the whole day. The end time is formatted to seconds, so
            // LocalTime.MAX becomes 235959 of that date.
            param.put("startTime", date.atTime(LocalTime.MIN).format(DateUtil.getFormatter("yyyyMMddHHmmss")));
            param.put("endTime", date.atTime(LocalTime.MAX).format(DateUtil.getFormatter("yyyyMMddHHmmss")));
            String paasResult = HttpClientUtil.send(PaasCloudUrlEnum.VEHICLE_LAST_GPS_BY_TIME, param);
            Positional resultData = PaasCloudUrlUtil.getResultData(paasResult, Positional.class);
            // A null result or a blank gpsMile counts as zero mileage.
            if (Objects.isNull(resultData) || StringUtils.isBlank(resultData.getGpsMile())) {
                return 0D;
            }
            return Double.parseDouble(resultData.getGpsMile());
        } catch (Exception e) {
            return 0D;
        }
    }
}
