/*
 * Narrows caller-owned sets of monitor ids in place. Most filters read the id and one field from
 * each monitor's cached info hash in Redis and keep the ids whose field passes a test. Sensor
 * filtering queries the database instead. Status comes from a per-monitor JSON string key, and the
 * map built by getAccAndStatus feeds filterByOnlineStatus.
 */
package com.zw.platform.basic.service.impl;

import com.alibaba.fastjson.JSON;
import com.zw.platform.basic.constant.HistoryRedisKeyEnum;
import com.zw.platform.basic.constant.MonitorTypeEnum;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.repository.MonitorDao;
import com.zw.platform.basic.service.MonitorService;
import com.zw.platform.domain.basicinfo.MonitorAccStatus;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MonitorServiceImpl implements MonitorService {
    @Autowired
    private MonitorDao monitorDao;

    /**
     * 保留监控对象信息中 field 字段的值满足 keep 的监控对象
     */
    private void filterByField(Set<String> monitorIds, String field, Predicate<String> keep) {
        // Only id and the tested field are fetched; a monitor with no cached info or no value in
        // that field is dropped.
        Set<String> keepIds = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds),
                Arrays.asList("id", field)).stream()
            .filter(info -> Objects.nonNull(info.get(field)) && keep.test(info.get(field)))
            .map(info -> info.get("id")).collect(Collectors.toSet());
        // retainAll changes the caller's set, so that set must be modifiable.
        monitorIds.retainAll(keepIds);
    }

    @Override
    public void filterByMonitorType(String monitorType, Set<String> monitorIds) {
        // The cached value is a type code. It is converted with MonitorTypeEnum and compared by
        // English name, so callers pass names such as vehicle, and unknown codes fail the test.
        filterByField(monitorIds, "monitorType", type -> Objects.nonNull(MonitorTypeEnum.getByType(type))
            && MonitorTypeEnum.getByType(type).getEnName().equals(monitorType));
    }

    @Override
    public void filterByKeyword(String keyword, String field, Set<String> monitorIds) {
        // Case-sensitive substring match; an empty keyword keeps every monitor whose field is
        // present.
        filterByField(monitorIds, field, value -> value.contains(keyword));
    }

    @Override
    public void filterByDeviceType(Set<String> deviceTypes, Set<String> monitorIds) {
        filterByField(monitorIds, "deviceType", deviceTypes::contains);
    }

    @Override
    public Map<String, MonitorAccStatus> getAccAndStatus(Collection<String> monitorIds, boolean containsOffline) {
        Map<String, MonitorAccStatus> result = new HashMap<>();
        for (String monitorId : monitorIds) {
            String status = RedisHelper.getString(HistoryRedisKeyEnum.MONITOR_STATUS.of(monitorId));
            // A blank or missing status string means there is no status. Such a monitor is
            // skipped, or, when containsOffline is set, it gets an empty MonitorAccStatus.
            if (StringUtils.isNotBlank(status)) {
                result.put(monitorId, JSON.parseObject(status, MonitorAccStatus.class));
            } else if (containsOffline) {
                result.put(monitorId, new MonitorAccStatus());
            }
        }
        return result;
    }

    @Override
    public void filterByOnlineStatus(Map<String, MonitorAccStatus> accAndStatusMap, Set<String> monitorIds,
        Integer status) {
        // Ids missing from the map are removed, so a map built without offline monitors drops
        // them. Objects.equals lets a null status match only a null argument.
        monitorIds.removeIf(monitorId -> !accAndStatusMap.containsKey(monitorId)
            || !Objects.equals(accAndStatusMap.get(monitorId).getStatus(), status));
    }

    @Override
    public void filterBySensorId(Set<Integer> sensorIds, Set<String> monitorIds) {
        monitorIds.retainAll(monitorDao.getMonitorIdsBySensorIds(sensorIds));
    }

    @Override
    public void filterByVehicleTypeName(Collection<String> vehicleTypeNames, Set<String> monitorIds) {
        filterByField(monitorIds, "vehicleTypeName", vehicleTypeNames::contains);
    }

    @Override
    public void filterByContainsVehicleTypeName(String vehicleTypeName, Set<String> monitorIds) {
        // Substring match, whereas filterByVehicleTypeName needs an exact name.
        filterByField(monitorIds, "vehicleTypeName", typeName -> typeName.contains(vehicleTypeName));
    }
}
