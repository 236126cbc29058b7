/*
 * Holds the single shared instance; the private constructor stops other code from creating more.
 */
package com.zw.platform.push.controller;

/**
 * 报警推送用户的本地缓存，与接入服务器的连接启动时初始化
 */
public class UserCacheA {
    private static final UserCacheA INSTANCE = new UserCacheA();

    private UserCacheA() {
    }

    public static UserCacheA getInstance() {
        return INSTANCE;
    }
}
