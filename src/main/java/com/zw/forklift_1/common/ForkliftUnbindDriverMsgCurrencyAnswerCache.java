/*
 * Caches answer entities in memory under a key built from monitor id and message serial number.
 * Entries can be read back, removed explicitly, or left to expire 20 seconds after they are
 * written.
 */
package com.zw.forklift_1.common;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.zw.forklift_1.dto.device.cache.ForkliftCurrencyAnswerCacheEntity;

import java.util.concurrent.TimeUnit;

public class ForkliftUnbindDriverMsgCurrencyAnswerCache {

    private static final Cache<String, ForkliftCurrencyAnswerCacheEntity> unbindDriverMsg = Caffeine.newBuilder()
            .expireAfterWrite(20, TimeUnit.SECONDS)
            .build();

    public static void addMonitorMsgSnCache(String monitorId, Integer msgSn, ForkliftCurrencyAnswerCacheEntity info) {
        unbindDriverMsg.put(buildKey(monitorId, msgSn), info);
    }

    private static String buildKey(String monitorId, Integer msgSn) {
        // Builds the key by string concatenation: monitor "m1" with serial 7 gives "m1_7", and a
        // null serial gives "m1_null".
        return monitorId + "_" + msgSn;
    }

    public static ForkliftCurrencyAnswerCacheEntity getMonitorMsgSnCache(String monitorId, Integer msgSn) {
        return unbindDriverMsg.getIfPresent(buildKey(monitorId, msgSn));
    }

    public static void removeMonitorMsgSnCache(String monitorId, Integer msgSn) {
        unbindDriverMsg.invalidate(buildKey(monitorId, msgSn));
    }
}
