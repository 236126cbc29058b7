/*
 * Hands out message serial numbers per monitor from a shared concurrent map of counters, so
 * concurrent callers for one monitor each get a different number.
 */
package com.zw.common.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下发终端消息的流水号：每个监控对象从 1 起递增，超过 65535 后回到 1
 */
public class DeviceHelper {
    private static final Map<String, AtomicInteger> SERIAL_NUMBERS = new ConcurrentHashMap<>();

    public static int serialNumber(String monitorId) {
        // A new counter starts at 0, so the first call returns 1. A call made when the counter is
        // at 65535 returns 1, and 0 is never returned.
        return SERIAL_NUMBERS.computeIfAbsent(monitorId, id -> new AtomicInteger())
            .updateAndGet(sn -> sn >= 0xFFFF ? 1 : sn + 1);
    }
}
