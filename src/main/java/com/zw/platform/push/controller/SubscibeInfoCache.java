/*
 * Process-wide singleton holding pending message subscriptions, keyed by terminal id and serial
 * number. Caffeine drops each entry one hour after it was last written.
 */
package com.zw.platform.push.controller;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.util.concurrent.TimeUnit;

/**
 * 下发消息的订阅信息，按终端id和流水号查找；终端不应答的一小时后丢弃
 */
public class SubscibeInfoCache {
    private static final SubscibeInfoCache INSTANCE = new SubscibeInfoCache();

    private final Cache<String, SubscibeInfo> table = Caffeine.newBuilder().expireAfterWrite(1, TimeUnit.HOURS)
        .build();

    public static SubscibeInfoCache getInstance() {
        return INSTANCE;
    }

    /**
     * Joins the two parts with an underscore; for example, terminal d1 and serial 5 give d1_5, and
     * a null serial becomes the text null.
     */
    private static String key(String deviceId, Integer msgSN) {
        return deviceId + "_" + msgSN;
    }

    public void putTable(SubscibeInfo info) {
        // A second subscription with the same terminal and serial replaces the first and restarts
        // its hour.
        table.put(key(info.getDeviceId(), info.getMsgSN()), info);
    }

    public SubscibeInfo getUserNameByMsgSnDid(Integer msgSN, String deviceId) {
        // Returns null when nothing is stored or the entry has expired; reading does not remove
        // the entry.
        return table.getIfPresent(key(deviceId, msgSN));
    }

    public void delTable(SubscibeInfo info) {
        table.invalidate(key(info.getDeviceId(), info.getMsgSN()));
    }
}
