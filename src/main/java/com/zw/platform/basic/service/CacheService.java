package com.zw.platform.basic.service;

/**
 * 需要在启动时初始化 redis 缓存的服务
 */
public interface CacheService {
    /**
     * DeviceNewServiceImpl shows the pattern: it clears the matching keys, then rebuilds them from
     * the database.
     */
    void initCache();
}
