/*
 * Redis keys for the Xizang features, each pairing a key pattern with the Redis database index it
 * is stored in.
 */
package com.zw.xz.constant;

import com.zw.platform.basic.constant.RedisKeysConvert;

public enum XiZangRedisKeyEnum implements RedisKeysConvert {
    /**
     * 车辆保养信息 hash：车辆id -> json(nextMaintainMile、nextMaintainPeriod)
     */
    MONITOR_SERVICE_MILEAGE("xz_monitor_service_mileage", 1),
    /**
     * 车辆加油记录导入锁：导入中不能增删改加油记录
     */
    REFUEL_RECORD_IMPORT_LOCK("xz_refuel_record_import_lock", 2),
    ;

    private final String pattern;

    /**
     * Database number returned by getDbIndex: 1 for the maintenance hash, 2 for the import lock.
     */
    private final int dbIndex;

    @Override
    public String getPattern() {
        return this.pattern;
    }

    @Override
    public int getDbIndex() {
        return this.dbIndex;
    }

    XiZangRedisKeyEnum(String pattern, int dbIndex) {
        this.pattern = pattern;
        this.dbIndex = dbIndex;
    }
}
