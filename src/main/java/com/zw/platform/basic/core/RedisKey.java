package com.zw.platform.basic.core;

import lombok.EqualsAndHashCode;

/**
 * redis key 及其所在的库
 */
@EqualsAndHashCode
public class RedisKey {
    private final String key;

    private final int dbIndex;

    public RedisKey(String key, int dbIndex) {
        this.key = key;
        this.dbIndex = dbIndex;
    }

    public String get() {
        return key;
    }

    public int getDbIndex() {
        return dbIndex;
    }

    @Override
    public String toString() {
        return dbIndex + ":" + key;
    }
}
