/*
 * Runs once the Spring context has started and calls initCache on each CacheService bean in the
 * injected list's order. An exception from one bean stops the rest and fails startup.
 */
package com.zw.config;

import com.zw.platform.basic.service.CacheService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

/**
 * 启动时初始化所有缓存
 */
@Component
public class CacheInitRunner implements ApplicationRunner {
    @Autowired
    private List<CacheService> cacheServices;

    @Override
    public void run(ApplicationArguments args) {
        cacheServices.forEach(CacheService::initCache);
    }
}
