/*
 * Immutable Redis key with its database index and the arguments it was formatted from. Equality
 * and hashing use only the key and the index, so two keys that differ only in id are equal.
 */
package com.zw.platform.basic.core;

import lombok.EqualsAndHashCode;

/**
 * redis key 及其所在的库
 */
@EqualsAndHashCode(exclude = "id")
public class RedisKey {
    private final String key;

    private final int dbIndex;

    /**
     * 格式化出 key 的参数(多个时以 _ 连接)
     */
    private final String id;

    public RedisKey(String key, int dbIndex) {
        // Keys built directly get a null id.
        this(key, dbIndex, null);
    }

    public RedisKey(String key, int dbIndex, String id) {
        this.key = key;
        this.dbIndex = dbIndex;
        this.id = id;
    }

    public String get() {
        return key;
    }

    public String getId() {
        return id;
    }

    public int getDbIndex() {
        return dbIndex;
    }

    @Override
    public String toString() {
        // Renders as index:key; for example, 1:abc_monitor_info.
        return dbIndex + ":" + key;
    }
}
