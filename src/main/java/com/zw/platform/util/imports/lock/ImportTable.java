/*
 * Enumerates the tables that imports write to, each constant holding one lock shared across the
 * JVM.
 */
package com.zw.platform.util.imports.lock;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 导入写入的表：每张表一把锁，写同一张表的导入依次进行
 */
public enum ImportTable {
    ZW_M_VEHICLE_REFUEL_RECORD,
    ZW_M_VEHICLE_INFO,
    ;

    private final ReentrantLock lock = new ReentrantLock();

    public ReentrantLock getLock() {
        return lock;
    }
}
