/*
 * Holds the single shared instance; the private constructor stops other code from creating more.
 */
package com.zw.platform.push.controller;

/**
 * 状态推送用户的本地缓存，与接入服务器的连接启动时初始化
 */
public class UserCacheS {
    private static final UserCacheS INSTANCE = new UserCacheS();

    private UserCacheS() {
    }

    public static UserCacheS getInstance() {
        return INSTANCE;
    }
}
