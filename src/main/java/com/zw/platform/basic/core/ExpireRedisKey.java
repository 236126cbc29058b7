/*
 * Immutable pair of a Redis key and the number of seconds after which it is meant to expire.
 */
package com.zw.platform.basic.core;

import lombok.Getter;

/**
 * 待设置过期时间(秒)的 key
 */
@Getter
public class ExpireRedisKey {
    private final RedisKey key;

    private final int seconds;

    public ExpireRedisKey(RedisKey key, int seconds) {
        this.key = key;
        this.seconds = seconds;
    }
}
