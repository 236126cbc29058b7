package com.zw.platform.basic.constant;

public enum RedisKeyEnum implements RedisKeysConvert {
    /**
     * 全区平台公告：value 为公告id
     */
    PLATFORM_NOTICE_ALL("platform_notice_all_%s", 15),
    /**
     * 指定组织的平台公告：list 为可见的组织id
     */
    PLATFORM_NOTICE_ORGANIZATION("platform_notice_org_%s", 15),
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

    RedisKeyEnum(String pattern, int dbIndex) {
        this.pattern = pattern;
        this.dbIndex = dbIndex;
    }
}
