/*
 * Spring-managed in-memory map from alarm id to risk event, backed by a Caffeine cache.
 */
package com.zw.adas.push.cache;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.zw.adas.domain.riskManagement.AdasRiskEventInfo;

import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * 已请求上传附件的报警：报警编号 -> 风险事件，一小时后丢弃
 */
@Component
public class AdasSubcibeTable {
    /**
     * Entries expire one hour after their latest write, so putting an existing id replaces its
     * value and restarts its hour.
     */
    private final Cache<String, AdasRiskEventInfo> table = Caffeine.newBuilder()
        .expireAfterWrite(1, TimeUnit.HOURS).build();

    public void put(String alarmId, AdasRiskEventInfo info) {
        table.put(alarmId, info);
    }
}
