package com.zw.xz.constant;

import com.zw.platform.basic.constant.RedisKeysConvert;

public enum XiZangRedisKeyEnum implements RedisKeysConvert {
    /**
     * 车辆保养信息 hash：车辆id -> json(nextMaintainMile、nextMaintainPeriod)
     */
    MONITOR_SERVICE_MILEAGE("xz_monitor_service_mileage", 1),
    ;

    private final String pattern;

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
