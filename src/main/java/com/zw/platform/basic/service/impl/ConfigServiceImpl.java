/*
 * Removes monitor-to-terminal bindings identified by config ids. It resolves the bound monitors
 * and snapshots their info rows as BindDTO, then deletes the configs. Next it drops each monitor
 * from the Redis binding sort list and refreshes its vehicle cache. Finally it publishes an unbind
 * event that carries the snapshot.
 */
package com.zw.platform.basic.service.impl;

import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.BindDTO;
import com.zw.platform.basic.event.ConfigUnBindEvent;
import com.zw.platform.basic.repository.MonitorDao;
import com.zw.platform.basic.service.ConfigService;
import com.zw.platform.util.common.MapUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;

@Service
public class ConfigServiceImpl implements ConfigService {
    @Autowired
    private MonitorDao monitorDao;

    @Autowired
    private VehicleServiceImpl vehicleService;

    @Autowired
    private ApplicationEventPublisher publisher;

    @Override
    public Map<String, Object> unbind(Collection<String> configIds) {
        List<String> monitorIds = monitorDao.getMonitorIdsByConfigIds(configIds);
        // When no monitor is found for the given ids there is nothing to unbind, so success false
        // is returned before any delete.
        if (monitorIds.isEmpty()) {
            return Collections.singletonMap("success", false);
        }
        // The snapshot is read before deleteConfigs so listeners receive the binding state as it
        // was before removal.
        List<BindDTO> unbindList = monitorDao.getMonitorInfos(monitorIds).stream()
            .map(info -> (BindDTO) MapUtil.mapToObj(MapUtil.objToMap(info), BindDTO.class))
            .collect(Collectors.toList());
        monitorDao.deleteConfigs(configIds);
        // Each monitor leaves the binding sort list, so queries ordered by that list no longer
        // return it.
        unbindList.forEach(bind -> {
            RedisHelper.removeFromList(RedisKeyEnum.CONFIG_SORT_LIST.of(), bind.getId());
            vehicleService.refreshCache(bind.getId());
        });
        // The event is published only after the delete and the cache updates have run.
        publisher.publishEvent(new ConfigUnBindEvent(this, "unbind", unbindList));
        return Collections.singletonMap("success", true);
    }
}
