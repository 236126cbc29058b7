/*
 * Keeps vehicle records in the database and mirrors them into Redis. The mirrors are a per-monitor
 * info hash, a per-organization hash of vehicles whose bindType is 0, and two ordered id lists.
 * Writes go to VehicleDao first, then the cache is rebuilt from a fresh database read through
 * getFromDb. The cache therefore reflects the stored row rather than the incoming DTO. The read
 * helpers filter and order id sets against these caches for other services. initCache wipes all of
 * these keys and rebuilds them from MonitorDao in one pass.
 */
package com.zw.platform.basic.service.impl;

import com.zw.common.utils.StringUtil;
import com.zw.platform.basic.constant.MonitorTypeEnum;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.MonitorBaseDTO;
import com.zw.platform.basic.dto.VehicleDTO;
import com.zw.platform.basic.repository.GroupDao;
import com.zw.platform.basic.repository.MonitorDao;
import com.zw.platform.basic.repository.VehicleDao;
import com.zw.platform.basic.service.CacheService;
import com.zw.platform.basic.service.VehicleService;
import com.zw.platform.util.common.MapUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 车辆：数据库为准，维护监控对象信息、车辆排序、组织未绑定车辆缓存
 */
@Service
public class VehicleServiceImpl implements VehicleService, CacheService {
    @Autowired
    private VehicleDao vehicleDao;

    @Autowired
    private MonitorDao monitorDao;

    @Autowired
    private GroupDao groupDao;

    /**
     * Loads one monitor row and turns it into a string map. It returns null when no row exists,
     * which update and delete treat as not found.
     */
    private Map<String, String> getFromDb(String id) {
        List<Map<String, Object>> infos = monitorDao.getMonitorInfos(Collections.singletonList(id));
        return infos.isEmpty() ? null : MapUtil.objToMap(infos.get(0));
    }

    /**
     * Writes the monitor's info hash. For an unbound vehicle (bindType "0") it also adds id ->
     * name under the vehicle's organization, so unbound vehicles can be listed per organization.
     */
    private void addCache(Map<String, String> info) {
        RedisHelper.addToHash(RedisKeyEnum.MONITOR_INFO.of(info.get("id")), info);
        if ("0".equals(info.get("bindType"))) {
            RedisHelper.addToHash(RedisKeyEnum.ORG_UNBIND_VEHICLE.of(info.get("orgId")),
                Collections.singletonMap(info.get("id"), info.get("name")));
        }
    }

    /**
     * Removes both entries addCache can create. For a bound vehicle the hdel finds no field and
     * removes nothing.
     */
    private void deleteCache(Map<String, String> info) {
        RedisHelper.delete(RedisKeyEnum.MONITOR_INFO.of(info.get("id")));
        RedisHelper.hdel(RedisKeyEnum.ORG_UNBIND_VEHICLE.of(info.get("orgId")), info.get("id"));
    }

    /**
     * 按数据库刷新一辆车的缓存
     */
    public void refreshCache(String id) {
        // Deleting before adding means fields gone from the row don't linger in the hash, and a
        // vehicle that became bound leaves its organization's unbound hash.
        Map<String, String> info = getFromDb(id);
        deleteCache(info);
        addCache(info);
    }

    @Override
    public boolean add(VehicleDTO vehicle) {
        // Vehicle names are unique: an existing vehicle with the same name rejects the add.
        if (Objects.nonNull(vehicleDao.getIdByName(vehicle.getName()))) {
            return false;
        }
        // The id is generated here, replacing any id on the DTO. The cache is then built from the
        // row re-read under that id.
        vehicle.setId(UUID.randomUUID().toString());
        vehicleDao.insert(vehicle);
        addCache(getFromDb(vehicle.getId()));
        // New vehicles are pushed to the top of the sort list, so the list runs newest first.
        RedisHelper.addToListTop(RedisKeyEnum.VEHICLE_SORT_LIST.of(), vehicle.getId());
        return true;
    }

    @Override
    public boolean update(VehicleDTO vehicle) {
        Map<String, String> old = getFromDb(vehicle.getId());
        String sameNameId = vehicleDao.getIdByName(vehicle.getName());
        // Rejects the update when the vehicle is missing or its name belongs to another vehicle.
        // Keeping its own name is allowed, because sameNameId then equals the vehicle's own id.
        if (Objects.isNull(old) || (Objects.nonNull(sameNameId) && !sameNameId.equals(vehicle.getId()))) {
            return false;
        }
        vehicleDao.update(vehicle);
        // The cache is cleared using the old row, so moving a vehicle to another organization
        // removes its entry under the old orgId before the new one is added.
        deleteCache(old);
        addCache(getFromDb(vehicle.getId()));
        return true;
    }

    @Override
    public boolean delete(String id) {
        Map<String, String> vehicle = getFromDb(id);
        // A vehicle that isn't found counts as already deleted, so the call still reports success.
        if (Objects.isNull(vehicle)) {
            return true;
        }
        // A bound vehicle (bindType "1") is refused; the caller gets false and nothing changes.
        if ("1".equals(vehicle.get("bindType"))) {
            return false;
        }
        vehicleDao.delete(id);
        // Database group links are removed with the vehicle. The Redis group sets are then cleared
        // for each group id split out of the row's groupId field, and the vehicle leaves the sort
        // list.
        groupDao.deleteMonitor(id);
        deleteCache(vehicle);
        StringUtil.dotSplit(vehicle.get("groupId")).forEach(groupId ->
            RedisHelper.removeFromSet(RedisKeyEnum.GROUP_MONITOR.of(groupId), id));
        RedisHelper.removeFromList(RedisKeyEnum.VEHICLE_SORT_LIST.of(), id);
        return true;
    }

    @Override
    public VehicleDTO getById(String id) {
        return vehicleDao.getById(id);
    }

    @Override
    public List<MonitorBaseDTO> getByNames(Collection<String> names) {
        // An empty names collection returns an empty list without querying the DAO.
        return names.isEmpty() ? new ArrayList<>() : vehicleDao.getByNames(names);
    }

    @Override
    public Set<String> fuzzyKeyword(String keyword, Set<String> ids, MonitorTypeEnum monitorType) {
        // Null or empty ids give an empty set without a Redis round trip.
        if (Objects.isNull(ids) || ids.isEmpty()) {
            return new HashSet<>();
        }
        // Fetches only id, name and monitorType from each info hash. It keeps entries of the
        // requested type whose name contains the keyword, with a blank keyword keeping all. For
        // example, keyword "12" matches name "A123".
        return RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(ids), Arrays.asList("id", "name",
                "monitorType")).stream()
            .filter(info -> monitorType.getType().equals(info.get("monitorType")))
            .filter(info -> StringUtils.isBlank(keyword) || info.getOrDefault("name", "").contains(keyword))
            .map(info -> info.get("id")).collect(Collectors.toSet());
    }

    @Override
    public List<String> sortList(Set<String> ids, RedisKeyEnum sortKey) {
        // Walks the whole sort list and keeps ids in the set, so the result follows the list's
        // order and omits any id the list lacks.
        return RedisHelper.getList(sortKey.of()).stream().filter(ids::contains).collect(Collectors.toList());
    }

    @Override
    public Map<String, String> filterGroup(String groupIds, Map<String, String> groupMap) {
        // Keeps only group ids present in groupMap, in their original order. For example, groups
        // g1, g2, g3 with a map holding g1 -> A and g3 -> C give groupId "g1,g3" and groupName
        // "A,C".
        List<String> visibleIds = StringUtil.dotSplit(groupIds).stream().filter(groupMap::containsKey)
            .collect(Collectors.toList());
        Map<String, String> result = new HashMap<>();
        result.put("groupId", String.join(",", visibleIds));
        result.put("groupName", visibleIds.stream().map(groupMap::get).collect(Collectors.joining(",")));
        return result;
    }

    /**
     * 监控对象信息、排序、组织未绑定车辆缓存
     */
    @Override
    public void initCache() {
        // Clearing by pattern first means monitors no longer in the database leave no stale hashes
        // or unbound entries behind.
        RedisHelper.deleteScanKeys(RedisKeyEnum.MONITOR_INFO.of("*"));
        RedisHelper.deleteScanKeys(RedisKeyEnum.ORG_UNBIND_VEHICLE.of("*"));
        RedisHelper.delete(RedisKeyEnum.VEHICLE_SORT_LIST.of());
        RedisHelper.delete(RedisKeyEnum.CONFIG_SORT_LIST.of());
        List<Map<String, String>> vehicles = monitorDao.getMonitorInfos(null).stream().map(MapUtil::objToMap)
            .collect(Collectors.toList());
        vehicles.forEach(this::addCache);
        // VEHICLE_SORT_LIST follows the order in which getMonitorInfos returned the rows.
        RedisHelper.addToList(RedisKeyEnum.VEHICLE_SORT_LIST.of(),
            vehicles.stream().map(info -> info.get("id")).collect(Collectors.toList()));
        // CONFIG_SORT_LIST is filled from its own query. It is the list used when callers ask for
        // bound vehicles only.
        RedisHelper.addToList(RedisKeyEnum.CONFIG_SORT_LIST.of(), monitorDao.getConfigSortList());
    }
}
