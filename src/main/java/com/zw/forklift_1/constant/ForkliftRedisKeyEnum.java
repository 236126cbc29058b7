/*
 * Names Redis keys as format patterns with %s placeholders, each paired with the database index it
 * lives in. The four lock keys use index 2 and the driver info key uses index 10.
 */
package com.zw.forklift_1.constant;

import com.zw.platform.basic.constant.RedisKeysConvert;

public enum ForkliftRedisKeyEnum implements RedisKeysConvert {

    FORKLIFT_OPERATION_LOCK("forklift_operation_lock_%s", 2),
    /**
     * The only pattern that needs two arguments; each of the others takes one.
     */
    FORKLIFT_DRIVER_ADD_LOCK("forklift_driver_add_lock_%s_%s", 2),
    FORKLIFT_DRIVER_OPERATION_LOCK("forklift_driver_operation_lock_%s", 2),
    FORKLIFT_SET_AREA_LOCK("forklift_set_area_lock_%s", 2),
    FORKLIFT_DRIVER_INFO_MAP("FORKLIFT:DRIVER_INFO_%s", 10),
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

    ForkliftRedisKeyEnum(String pattern, int dbIndex) {
        this.pattern = pattern;
        this.dbIndex = dbIndex;
    }
}
