package com.zw.platform.basic.constant;

/**
 * 实时数据 key(由定位数据服务写入，本项目只读)、默认报警推送设置及车辆保险到期提醒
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
    /**
     * 临近到期(提前提醒天数内)的车辆保险 id list
     */
    EXPIRE_INSURANCE_ID("expire_insurance_id", 7),
    /**
     * 临近到期的车辆保险 hash：保险 id -> 车辆 id
     */
    EXPIRE_INSURANCE_VEHICLE_MAP("expire_insurance_vehicle_map", 7),
    /**
     * 有临近到期保险的车辆 id string(json 数组)
     */
    EXPIRE_INSURANCE("expire_insurance", 7),
    /**
     * The lone semicolon lets each constant end with a comma, so new keys are one-line additions.
     */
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

    /**
     * Every key here lives in db 7, apart from RedisKeyEnum's dbs. For example,
     * MONITOR_STATUS.of("m1") reads "m1_monitor_status" in db 7.
     */
    HistoryRedisKeyEnum(String pattern, int dbIndex) {
        this.pattern = pattern;
        this.dbIndex = dbIndex;
    }
}
