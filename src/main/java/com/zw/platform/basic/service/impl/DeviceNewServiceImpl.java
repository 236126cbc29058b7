/*
 * Serves terminal lookups straight from the database. At startup, through CacheService, it
 * rebuilds a per-organization Redis hash of terminals that have no monitor bound. Each
 * organization key maps terminal id to terminal number.
 */
package com.zw.platform.basic.service.impl;

import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.core.RedisKey;
import com.zw.platform.basic.dto.DeviceDTO;
import com.zw.platform.basic.repository.DeviceDao;
import com.zw.platform.basic.service.CacheService;
import com.zw.platform.basic.service.DeviceService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 终端：数据库为准，维护组织未绑定终端缓存
 */
@Service
public class DeviceNewServiceImpl implements DeviceService, CacheService {
    @Autowired
    private DeviceDao deviceDao;

    @Override
    public DeviceDTO findById(String id) {
        return deviceDao.getById(id);
    }

    /**
     * 组织未绑定终端缓存：终端id -> 终端号
     */
    @Override
    public void initCache() {
        // Every existing per-organization key is cleared first, so an organization with no unbound
        // terminals left keeps no stale hash.
        RedisHelper.deleteScanKeys(RedisKeyEnum.ORG_UNBIND_DEVICE.of("*"));
        Map<RedisKey, Map<String, String>> cache = new HashMap<>();
        // Terminals are grouped by organization in memory; for example, two terminals of org A
        // yield one key with two entries. All hashes are then written in one batch.
        deviceDao.getUnbind().forEach(device -> cache.computeIfAbsent(
            RedisKeyEnum.ORG_UNBIND_DEVICE.of(device.getOrgId()), key -> new HashMap<>())
            .put(device.getId(), device.getDeviceNumber()));
        RedisHelper.batchAddToHash(cache);
    }
}
