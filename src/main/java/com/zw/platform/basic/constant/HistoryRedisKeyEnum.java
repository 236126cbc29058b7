package com.zw.platform.basic.constant;

/**
 * 实时数据 key(由定位数据服务写入，本项目只读)及默认报警推送设置
 */
public enum HistoryRedisKeyEnum implements RedisKeysConvert {
    /**
     * 监控对象在线状态 string(json：acc、status)，存在即在线
     */
    MONITOR_STATUS("%s_monitor_status", 7),
    /**
     * 监控对象最后位置 string(808 位置消息 json：data.msgBody 中 longitude、latitude、gpsMileage 等)
     */
    MONITOR_LOCATION("%s_monitor_location", 7),
    /**
     * 默认车辆报警推送设置 string(json)，与接入服务器的连接启动时写入
     */
    DEFAULT_PUSH("default_push", 7),
    /**
     * 默认视频报警推送设置 string(json)
     */
    DEFAULT_VIDEO_PUSH("default_video_push", 7),
    /**
     * 是否显示方向图标 string
     */
    ICON_DIRECTION("icon_direction", 7),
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

    HistoryRedisKeyEnum(String pattern, int dbIndex) {
        this.pattern = pattern;
        this.dbIndex = dbIndex;
    }
}
