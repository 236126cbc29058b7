/*
 * Manages forklift records, each registered as a vehicle monitor through VehicleService, with the
 * forklift-only fields kept by ForkliftInfoDao and copied into the monitor's Redis info hash. Add
 * and update both run the vehicle step first, then write the forklift row and the cache; a
 * successful update also publishes ForkliftUpdateEvent. Listing collects the monitor ids the
 * current user may see (from Redis and the group services, chosen by the config flag and group
 * type), filters them by keyword, orders them by a stored sort list, cuts one page of ids, and
 * loads and re-orders only that page. Export reuses the listing with a single page large enough to
 * hold every row. An event listener removes forklift rows when monitors are unbound.
 */
package com.zw.forklift_1.service.impl;

import com.github.pagehelper.Page;
import com.zw.common.SystemHelper;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.DateUtil;
import com.zw.forklift_1.constant.ForkliftManufactureCompanyEnum;
import com.zw.forklift_1.domain.ForkliftInfoDO;
import com.zw.forklift_1.dto.forklift.ForkliftExportDTO;
import com.zw.forklift_1.dto.forklift.ForkliftInfoDetailDTO;
import com.zw.forklift_1.dto.forklift.ForkliftListDTO;
import com.zw.forklift_1.dto.forklift.req.ForkliftInfoAddDTO;
import com.zw.forklift_1.dto.forklift.req.ForkliftInfoEditDTO;
import com.zw.forklift_1.dto.forklift.req.ForkliftInfoQuery;
import com.zw.forklift_1.event.ForkliftUpdateEvent;
import com.zw.forklift_1.repository.ForkliftInfoDao;
import com.zw.forklift_1.service.ForkliftManagementService;
import com.zw.platform.basic.constant.MonitorTypeEnum;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.GroupDTO;
import com.zw.platform.basic.dto.MonitorBaseDTO;
import com.zw.platform.basic.dto.VehicleDTO;
import com.zw.platform.basic.event.ConfigUnBindEvent;
import com.zw.platform.basic.service.GroupMonitorService;
import com.zw.platform.basic.service.GroupService;
import com.zw.platform.basic.service.MonitorService;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.basic.service.UserGroupService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.basic.service.VehicleService;
import com.zw.platform.domain.basicinfo.enums.PlateColor;
import com.zw.platform.domain.core.OrganizationLdap;
import com.zw.platform.util.common.Converter;
import com.zw.platform.util.common.RedisQueryUtil;
import com.zw.platform.util.excel.ExportExcelParam;
import com.zw.platform.util.excel.ExportExcelUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

@Service
public class ForkliftManagementServiceImpl implements ForkliftManagementService {

    private final Logger log = LoggerFactory.getLogger(ForkliftManagementServiceImpl.class);

    @Autowired
    private VehicleService vehicleService;
    @Autowired
    private ForkliftInfoDao forkliftInfoDao;
    @Autowired
    private GroupMonitorService groupMonitorService;
    @Autowired
    private UserService userService;
    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private UserGroupService userGroupService;
    @Autowired
    private MonitorService monitorService;
    @Autowired
    private GroupService groupService;
    /**
     * Used only by updateForkliftInfo, and only after the vehicle, the forklift row and the cache
     * have all been written.
     */
    @Autowired
    private ApplicationEventPublisher publisher;


    @Override
    public boolean addForkliftInfo(ForkliftInfoAddDTO forkliftInfoDTO) {
        VehicleDTO vehicleDTO = builderVehicleDTO(forkliftInfoDTO);
        if (!vehicleService.add(vehicleDTO)) {
            throw new BusinessException("不好意思，你来晚了！监控对象【" + forkliftInfoDTO.getBrand() + "】已被使用");
        }
        try {
            // The vehicle id is read back from the same DTO passed to vehicleService.add, so the
            // forklift row links to whatever id that object holds after the call.
            ForkliftInfoDO forkliftInfoDO = builderAddDO(forkliftInfoDTO, vehicleDTO.getId());
            forkliftInfoDao.addForkliftInfo(forkliftInfoDO);
            builderForkliftCache(forkliftInfoDO);
        } catch (Exception e) {
            log.error("新增叉车信息失败", e);
            return false;
        }

        return true;
    }

    /**
     * Builds the monitor part of a new forklift: the brand becomes the monitor name, the power
     * type becomes the vehicle type, bind type is "0" and the plate colour is always yellow. A
     * null isStart is stored as 0.
     */
    private VehicleDTO builderVehicleDTO(ForkliftInfoAddDTO forkliftInfoDTO) {
        VehicleDTO vehicleDTO = new VehicleDTO();
        vehicleDTO.setName(forkliftInfoDTO.getBrand());
        vehicleDTO.setMonitorType(MonitorTypeEnum.VEHICLE.getType());
        vehicleDTO.setBindType("0");
        vehicleDTO.setOrgId(forkliftInfoDTO.getOrgId());
        vehicleDTO.setOrgName(forkliftInfoDTO.getOrgName());
        vehicleDTO.setVehicleType(forkliftInfoDTO.getPowerType());
        vehicleDTO.setPlateColor(PlateColor.YELLOW.getCodeVal());
        vehicleDTO.setVehiclePhoto(forkliftInfoDTO.getPhoto());
        vehicleDTO.setIsStart(Optional.ofNullable(forkliftInfoDTO.getIsStart()).orElse(0));
        return vehicleDTO;
    }

    /**
     * Copies the forklift-only fields and stamps the creation time and the current username. The
     * vehicle id must come from the monitor created just before.
     */
    private ForkliftInfoDO builderAddDO(ForkliftInfoAddDTO forkliftInfoDTO, String vehicleId) {
        ForkliftInfoDO forkliftInfoDO = new ForkliftInfoDO();
        forkliftInfoDO.setVehicleId(vehicleId);
        forkliftInfoDO.setManufactureCompany(forkliftInfoDTO.getManufactureCompany());
        forkliftInfoDO.setType(forkliftInfoDTO.getType());
        forkliftInfoDO.setModel(forkliftInfoDTO.getModel());
        forkliftInfoDO.setProductionDate(forkliftInfoDTO.getProductionDate());
        forkliftInfoDO.setCraneLoad(forkliftInfoDTO.getCraneLoad());
        forkliftInfoDO.setCreateDataTime(LocalDateTime.now());
        forkliftInfoDO.setCreateDataUsername(SystemHelper.getCurrentUsername());
        return forkliftInfoDO;
    }


    /**
     * Only adds to a MONITOR_INFO hash that already exists, so a monitor missing from the cache
     * gets no partial entry. A null production date or crane load is left out of the map rather
     * than written. A present date is written in yyyy-MM-dd form.
     */
    private void builderForkliftCache(ForkliftInfoDO forkliftInfoDO) {
        if (!RedisHelper.isContainsKey(RedisKeyEnum.MONITOR_INFO.of(forkliftInfoDO.getVehicleId()))) {
            return;
        }
        Map<String, String> forkliftMap = new HashMap<>();
        forkliftMap.put("manufactureCompany", forkliftInfoDO.getManufactureCompany());
        forkliftMap.put("forkliftType", forkliftInfoDO.getType());
        forkliftMap.put("forkliftModel", forkliftInfoDO.getModel());
        if (Objects.nonNull(forkliftInfoDO.getProductionDate())) {
            forkliftMap.put("forkliftProductionDate", forkliftInfoDO.getProductionDate().format(DateUtil.getFormatter("yyyy-MM-dd")));
        }
        if (Objects.nonNull(forkliftInfoDO.getCraneLoad())) {
            forkliftMap.put("forkliftCraneLoad", forkliftInfoDO.getCraneLoad().toString());
        }
        RedisHelper.addToHash(RedisKeyEnum.MONITOR_INFO.of(forkliftInfoDO.getVehicleId()), forkliftMap);
    }


    @Override
    public boolean updateForkliftInfo(ForkliftInfoEditDTO editDTO) {
        VehicleDTO vehicleDTO = builderUpdateVehicleDTO(editDTO);
        if (!vehicleService.update(vehicleDTO)) {
            return false;
        }
        try {
            ForkliftInfoDO forkliftInfoDO = builderEditDO(editDTO);
            forkliftInfoDao.updateForkliftInfo(forkliftInfoDO);
            builderForkliftCache(forkliftInfoDO);
        } catch (Exception e) {
            log.error("修改叉车信息失败", e);
            return false;
        }
        // Published last, so listeners only hear about updates that got through every earlier
        // step.
        publisher.publishEvent(new ForkliftUpdateEvent(this, editDTO.getVehicleId()));
        return true;
    }

    /**
     * Same mapping as builderVehicleDTO, except that it carries the existing vehicle id and sets
     * no plate colour.
     */
    private VehicleDTO builderUpdateVehicleDTO(ForkliftInfoEditDTO forkliftInfoDTO) {
        VehicleDTO vehicleDTO = new VehicleDTO();
        vehicleDTO.setId(forkliftInfoDTO.getVehicleId());
        vehicleDTO.setName(forkliftInfoDTO.getBrand());
        vehicleDTO.setMonitorType(MonitorTypeEnum.VEHICLE.getType());
        vehicleDTO.setBindType("0");
        vehicleDTO.setOrgId(forkliftInfoDTO.getOrgId());
        vehicleDTO.setOrgName(forkliftInfoDTO.getOrgName());
        vehicleDTO.setVehicleType(forkliftInfoDTO.getPowerType());
        vehicleDTO.setVehiclePhoto(forkliftInfoDTO.getPhoto());
        vehicleDTO.setIsStart(Optional.ofNullable(forkliftInfoDTO.getIsStart()).orElse(0));
        return vehicleDTO;
    }

    /**
     * Stamps both the create and update fields with the current time and user; whether the create
     * fields are actually stored depends on the DAO's update statement.
     */
    private ForkliftInfoDO builderEditDO(ForkliftInfoEditDTO forkliftInfoDTO) {
        ForkliftInfoDO forkliftInfoDO = new ForkliftInfoDO();
        forkliftInfoDO.setVehicleId(forkliftInfoDTO.getVehicleId());
        forkliftInfoDO.setManufactureCompany(forkliftInfoDTO.getManufactureCompany());
        forkliftInfoDO.setType(forkliftInfoDTO.getType());
        forkliftInfoDO.setModel(forkliftInfoDTO.getModel());
        forkliftInfoDO.setProductionDate(forkliftInfoDTO.getProductionDate());
        forkliftInfoDO.setCraneLoad(forkliftInfoDTO.getCraneLoad());
        forkliftInfoDO.setCreateDataTime(LocalDateTime.now());
        forkliftInfoDO.setCreateDataUsername(SystemHelper.getCurrentUsername());
        forkliftInfoDO.setUpdateDataTime(LocalDateTime.now());
        forkliftInfoDO.setUpdateDataUsername(SystemHelper.getCurrentUsername());
        return forkliftInfoDO;
    }

    @Override
    public boolean deleteForkliftInfo(String vehicleId) {
        if (!vehicleService.delete(vehicleId)) {
            return false;
        }
        ForkliftInfoDetailDTO forkliftInfo = forkliftInfoDao.getForkliftInfo(vehicleId);
        if (Objects.isNull(forkliftInfo)) {
            return true;
        }
        forkliftInfoDao.deleteForkliftInfo(vehicleId);
        return true;
    }

    @Override
    public ForkliftInfoDetailDTO getForkliftInfo(String vehicleId) {
        return forkliftInfoDao.getForkliftInfo(vehicleId);
    }

    @Override
    public Page<ForkliftListDTO> pageForkLiftInfo(ForkliftInfoQuery query) {
        List<String> userVehicleIds = getUserVehicleIds(query);
        // A null id list from the lookup helpers lands here too, because CollectionUtils.isEmpty
        // treats null as empty.
        if (CollectionUtils.isEmpty(userVehicleIds)) {
            return new Page<>();
        }
        //分页
        if (query.getStart() >= userVehicleIds.size()) {
            // If the offset is past the end, an empty page is returned that still carries the full
            // total. For example, with 25 ids and start 30, the page has no rows and a total of
            // 25.
            return RedisQueryUtil.getListToPage(new ArrayList<>(), query, userVehicleIds.size());
        }
        List<String> pageVehicleId = pageVehicleId(query, userVehicleIds);
        // Rows may come back in any order, so sortForkliftList puts them back in the order of
        // pageVehicleId.
        List<ForkliftListDTO> forkliftListDTOList = forkliftInfoDao.listForkliftInfo(pageVehicleId);
        // If none of the page's ids has a forklift row, the page is returned without a total.
        if (CollectionUtils.isEmpty(forkliftListDTOList)) {
            return new Page<>();
        }
        return RedisQueryUtil.getListToPage(sortForkliftList(forkliftListDTOList, pageVehicleId), query, userVehicleIds.size());
    }

    /**
     * 分页vehicleId进行分页
     *
     * @param query 查询参数
     * @param ids   源数据
     * @return 分页后数据
     */
    private List<String> pageVehicleId(ForkliftInfoQuery query, List<String> ids) {
        // Cuts the page out of the ordered ids, clamping the end to the list size. For example,
        // with 25 ids, start 20 and limit 10, end = min(30, 25) = 25 and the result is subList(20,
        // 25), which is five ids. The caller already makes sure start is below the size. The int
        // conversion goes through a string, so a value outside int range would throw
        // NumberFormatException.
        Long start = query.getStart();
        Long end = Math.min(start + query.getLimit(), ids.size());
        return ids.subList(Integer.parseInt(start + ""), Integer.parseInt(end + ""));
    }

    /**
     * 对叉车信息列表进行排序
     *
     * @param forkliftListDTOList 叉车信息
     * @param pageVehicleId       分页后的vehicleId
     * @return 排序后叉车信息
     */
    private List<ForkliftListDTO> sortForkliftList(List<ForkliftListDTO> forkliftListDTOList, List<String> pageVehicleId) {
        // Fills in group names and ids from the user's group map and the org name from every
        // organization. It then walks the page ids so the output follows page order, and drops any
        // id without a row. Collectors.toMap throws IllegalStateException if two organizations
        // share a uuid, and if two rows share a vehicle id the later one wins in vehicleMap.
        Map<String, ForkliftListDTO> vehicleMap = new HashMap<>(16);
        Map<String, String> groupMap = userGroupService.getGroupMap();
        Map<String, String> orgMap = organizationService.getAllOrganization().stream()
                .collect(Collectors.toMap(OrganizationLdap::getUuid, OrganizationLdap::getName));
        for (ForkliftListDTO vehicleDTO : forkliftListDTOList) {
            // Group ids are replaced with the values filterGroup returns under the keys groupName
            // and groupId.
            Map<String, String> group = vehicleService.filterGroup(vehicleDTO.getGroupIds(), groupMap);
            vehicleDTO.setGroupNames(group.get("groupName"));
            vehicleDTO.setGroupIds(group.get("groupId"));
            vehicleDTO.setOrgName(orgMap.get(vehicleDTO.getOrgId()));
            vehicleMap.put(vehicleDTO.getVehicleId(), vehicleDTO);
            vehicleDTO.setKey(vehicleDTO.getVehicleId());
        }
        List<ForkliftListDTO> sortList = new ArrayList<>();
        for (String id : pageVehicleId) {
            ForkliftListDTO vehicleDTO = vehicleMap.get(id);
            if (vehicleDTO != null) {
                sortList.add(vehicleDTO);
            }
        }
        return sortList;
    }


    /**
     * 获取用户所有应接收的车辆数据id
     *
     * @return 用户所有应接收的车辆数据id
     */
    private List<String> getUserVehicleIds(ForkliftInfoQuery query) {
        // The config flag picks between the config-sorted ids and the vehicle-sorted ids; only the
        // vehicle-sorted path also takes in unbound vehicles.
        List<String> targetMonitorId = query.isConfig() ? getConfigForkliftId(query) : getAllForkliftId(query);
        if (CollectionUtils.isNotEmpty(targetMonitorId) && StringUtils.isNotBlank(query.getVehicleType())) {
            Set<String> filterVehicleTypeMonitorId = new HashSet<>(targetMonitorId);
            // The code relies on this call narrowing the set in place. The list is then filtered
            // against that set, so the sort order stays intact. The keep test uses the type name
            // 叉车, not the value of query.getVehicleType(), which only has to be non-blank.
            monitorService.filterByContainsVehicleTypeName("叉车", filterVehicleTypeMonitorId);
            targetMonitorId = targetMonitorId.stream().filter(filterVehicleTypeMonitorId::contains).collect(Collectors.toList());
        }
        return targetMonitorId;
    }

    /**
     * 获取配置叉车列表
     *
     * @return 配置叉车列表
     */
    private List<String> getConfigForkliftId(ForkliftInfoQuery query) {
        List<String> configForkliftId;
        // A null group type becomes "", which falls through to the keyword branch.
        switch (Optional.ofNullable(query.getGroupType()).orElse("")) {
            // 企业
            case "group":
                configForkliftId = getConfigListByOrg(query.getGroupId(), query);
                break;
            // 分组
            case "assignment":
                configForkliftId = getConfigListByGroup(query.getGroupId(), query);
                break;
            // 未选择，则按keyword进行查询
            default:
                configForkliftId = getConfigListByKeyWord(query);
        }
        return configForkliftId;
    }

    private List<String> getConfigListByOrg(String orgId, ForkliftInfoQuery query) {
        // This may be null when the org has no groups or the user has none of them; that set is
        // passed on to fuzzyKeyword as it is.
        Set<String> filterIds = getOrgVehicleIds(orgId);
        Set<String> fuzzyVehicleIds = vehicleService.fuzzyKeyword(query.getSimpleQueryParam(), filterIds, MonitorTypeEnum.VEHICLE);
        if (CollectionUtils.isEmpty(fuzzyVehicleIds)) {
            return new ArrayList<>();
        }
        return sortConfigList(fuzzyVehicleIds);
    }

    private Set<String> getOrgVehicleIds(String orgId) {
        // Intersects the org's groups with the current user's groups, then unions the Redis
        // monitor sets of the groups that remain. For example, org groups {g1, g2} and user groups
        // {g2, g3} leave {g2}, so only g2's monitors are returned.
        List<GroupDTO> groupsByOrgIds = groupService.getGroupsByOrgId(orgId);
        if (CollectionUtils.isEmpty(groupsByOrgIds)) {
            return null;
        }
        Set<String> groupIdsByOrgs = groupsByOrgIds.stream().map(GroupDTO::getId).collect(Collectors.toSet());
        Set<String> currentUserGroupIds = userService.getCurrentUserGroupIds();
        // retainAll changes the set that getCurrentUserGroupIds returned.
        currentUserGroupIds.retainAll(groupIdsByOrgs);
        if (CollectionUtils.isEmpty(currentUserGroupIds)) {
            return null;
        }
        return RedisHelper.batchGetSet(RedisKeyEnum.GROUP_MONITOR.ofs(currentUserGroupIds));
    }

    private List<String> getConfigListByGroup(String groupId, ForkliftInfoQuery query) {
        // Takes the monitors of the given group; this method does not check it against the user's
        // own groups.
        Set<String> idSet = groupMonitorService.getMonitorIdsByGroupId(Collections.singletonList(groupId));
        Set<String> fuzzyVehicleIds = vehicleService.fuzzyKeyword(query.getSimpleQueryParam(), idSet, MonitorTypeEnum.VEHICLE);
        return sortConfigList(fuzzyVehicleIds);
    }

    private List<String> getConfigListByKeyWord(ForkliftInfoQuery query) {
        // Uses only the monitors of the user's own groups; unbound vehicles are not included in
        // the config listing.
        Set<String> ownIdSet = userService.getCurrentUserMonitorIds();
        Set<String> fuzzyVehicleIds = vehicleService.fuzzyKeyword(query.getSimpleQueryParam(), ownIdSet, MonitorTypeEnum.VEHICLE);
        return sortConfigList(fuzzyVehicleIds);
    }

    /**
     * Orders ids by the global CONFIG_SORT_LIST and drops any id that is not in it. For example,
     * filter {b, d} against sort list [a, b, c, d] gives [b, d]. An empty sort list returns null,
     * which pageForkLiftInfo treats as empty.
     */
    private List<String> sortConfigList(Set<String> filterIds) {
        if (CollectionUtils.isEmpty(filterIds)) {
            return new ArrayList<>();
        }
        List<String> sortList = RedisHelper.getList(RedisKeyEnum.CONFIG_SORT_LIST.of());
        if (CollectionUtils.isEmpty(sortList)) {
            return null;
        }
        List<String> filterSortIds = new ArrayList<>();
        for (String id : sortList) {
            if (filterIds.contains(id)) {
                filterSortIds.add(id);
            }
        }
        return filterSortIds;
    }

    /**
     * 获取叉车列表
     *
     * @return 叉车id列表
     */
    private List<String> getAllForkliftId(ForkliftInfoQuery query) {
        List<String> targetVehicleId;
        // 根据前端传值, 分情况查询
        switch (Converter.toBlank(query.getGroupType())) {
            // Any group type other than these two cases takes the keyword branch.
            case "group":
                // 企业
                String orgId = query.getGroupId();
                targetVehicleId = getListByOrg(orgId, query);
                break;
            case "assignment":
                // 分组
                String groupId = query.getGroupId();
                targetVehicleId = getListByGroup(groupId, query);
                break;
            default:
                // 未选择，则按keyword进行查询
                targetVehicleId = getListByKeyWord(query);
        }

        return targetVehicleId;
    }


    /**
     * The org scope covers both the org's unbound vehicles and the monitors of all its groups, so
     * vehicles that are not bound to a group still appear.
     */
    private List<String> getListByOrg(String orgId, ForkliftInfoQuery query) {
        Set<String> filterIds = new HashSet<>();
        // 获取企业下所有解绑车辆
        filterIds.addAll(getUnbindIds(Collections.singletonList(orgId)));
        // 获取企业下所有分组的监控对象
        filterIds.addAll(groupMonitorService.getMonitorIdsByOrgId(Collections.singletonList(orgId)));
        Set<String> fuzzyVehicleIds = vehicleService.fuzzyKeyword(query.getSimpleQueryParam(), filterIds, MonitorTypeEnum.VEHICLE);
        if (CollectionUtils.isEmpty(fuzzyVehicleIds)) {
            return new ArrayList<>();
        }
        return sortVehicleList(fuzzyVehicleIds);
    }

    /**
     * Orders the ids by VEHICLE_SORT_LIST through vehicleService.sortList; an empty or null set
     * returns an empty list without a Redis call.
     */
    private List<String> sortVehicleList(Set<String> filterIds) {
        if (CollectionUtils.isEmpty(filterIds)) {
            return new ArrayList<>();
        }
        return vehicleService.sortList(filterIds, RedisKeyEnum.VEHICLE_SORT_LIST);
    }

    /**
     * A null argument means every org of the current user, while an empty list gives an empty set.
     * The ids are the field names of each org's ORG_UNBIND_VEHICLE hash.
     */
    private Set<String> getUnbindIds(List<String> orgIds) {
        List<String> orgIdList;
        if (orgIds == null) {
            orgIdList = userService.getCurrentUserOrgIds();
        } else {
            orgIdList = orgIds;
        }
        if (CollectionUtils.isEmpty(orgIdList)) {
            return new HashSet<>();
        }
        Set<String> idSet = new HashSet<>();
        for (String orgId : orgIdList) {
            Set<String> tempSet = RedisHelper.hkeys(RedisKeyEnum.ORG_UNBIND_VEHICLE.of(orgId));
            if (CollectionUtils.isNotEmpty(tempSet)) {
                idSet.addAll(tempSet);
            }
        }
        return idSet;
    }

    private List<String> getListByGroup(String groupId, ForkliftInfoQuery query) {
        Set<String> idSet = groupMonitorService.getMonitorIdsByGroupId(Collections.singletonList(groupId));
        Set<String> fuzzyVehicleIds = vehicleService.fuzzyKeyword(query.getSimpleQueryParam(), idSet, MonitorTypeEnum.VEHICLE);
        return sortVehicleList(fuzzyVehicleIds);
    }

    private List<String> getListByKeyWord(ForkliftInfoQuery query) {
        Set<String> ownIdSet = userService.getCurrentUserMonitorIds();
        // This adds the user's unbound vehicles straight into the set returned by
        // getCurrentUserMonitorIds.
        ownIdSet.addAll(getUnbindIds(null));
        Set<String> fuzzyVehicleIds = vehicleService.fuzzyKeyword(query.getSimpleQueryParam(), ownIdSet, MonitorTypeEnum.VEHICLE);
        return sortVehicleList(fuzzyVehicleIds);
    }

    @Override
    public void exportForkliftList(ForkliftInfoQuery query, HttpServletResponse response) throws Exception {
        query.setPage(1L);
        query.setLimit((long) Integer.MAX_VALUE);
        List<ForkliftListDTO> listDTOS = pageForkLiftInfo(query).getResult();
        ExportExcelUtil.export(new ExportExcelParam("", 1, listDTOS.stream()
                .map(this::convertExportDTO)
                .collect(Collectors.toList()),
                ForkliftExportDTO.class, null, response.getOutputStream()));
    }

    /**
     * Copies the list row field by field; the manufacture company code is the one field turned
     * into a display name, via ForkliftManufactureCompanyEnum.
     */
    private ForkliftExportDTO convertExportDTO(ForkliftListDTO listDTO) {
        ForkliftExportDTO exportDTO = new ForkliftExportDTO();
        exportDTO.setBrand(listDTO.getBrand());
        exportDTO.setOrgName(listDTO.getOrgName());
        exportDTO.setDeviceNumber(listDTO.getDeviceNumber());
        exportDTO.setSimCardNumber(listDTO.getSimCardNumber());
        exportDTO.setGroupNames(listDTO.getGroupNames());
        exportDTO.setVehicleCategory(listDTO.getVehicleCategory());
        exportDTO.setPowerType(listDTO.getPowerType());
        exportDTO.setType(listDTO.getType());
        exportDTO.setManufactureCompany(ForkliftManufactureCompanyEnum.getNameByCode(listDTO.getManufactureCompany()));
        exportDTO.setCraneLoad(listDTO.getCraneLoad());
        exportDTO.setModel(listDTO.getModel());
        exportDTO.setProductionDate(listDTO.getProductionDate());
        exportDTO.setIsStart(listDTO.getIsStart());
        return exportDTO;
    }


    @EventListener
    public void vehicleConfigUnbound(ConfigUnBindEvent event) {
        if (!Objects.equals("unbind", event.getOperation())) {
            return;
        }
        Set<String> monitorIds = event.getUnbindList().stream().map(MonitorBaseDTO::getId).filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        if (CollectionUtils.isEmpty(monitorIds)) {
            return;
        }
        forkliftInfoDao.deleteForkliftInfoByBatch(monitorIds);
    }
}
