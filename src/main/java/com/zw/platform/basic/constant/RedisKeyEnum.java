/*
 * Redis key templates for the platform's cached data. Each constant holds a String.format pattern
 * and the database index where that key lives. RedisKeysConvert.of turns a constant and its
 * arguments into a RedisKey. Monitor, group, organization, professional and sort caches are in db
 * 1. Locks, import errors and upload history are in db 2, and notices are in db 15.
 */
package com.zw.platform.basic.constant;

/**
 * A pattern needs one argument per %s. For example, MONITOR_INFO.of("abc") gives key
 * abc_monitor_info in db 1, while IMPORT_ERROR_DATA needs two arguments and CONFIG_SORT_LIST none.
 */
public enum RedisKeyEnum implements RedisKeysConvert {
    /**
     * 监控对象信息 hash：id、name、monitorType、orgId、bindType、deviceNumber 等
     */
    MONITOR_INFO("%s_monitor_info", 1),
    /**
     * 分组下的监控对象 set
     */
    GROUP_MONITOR("%s_group_monitor", 1),
    /**
     * 组织下的分组 set
     */
    ORG_GROUP("%s_org_group", 1),
    /**
     * 用户(用户名)被分配的分组 set
     */
    USER_GROUP("%s_user_group", 1),
    /**
     * 组织信息 hash
     */
    ORGANIZATION_INFO("%s_organization_info", 1),
    /**
     * 从业人员信息 hash：id、name、orgId、phone
     */
    PROFESSIONAL_INFO("%s_professional_info", 1),
    /**
     * 组织下的从业人员id set
     */
    ORGANIZATION_PROFESSIONAL_ID("%s_organization_professional_id", 1),
    /**
     * 组织下未绑定的车辆 hash：车辆id -> 车牌号
     */
    ORG_UNBIND_VEHICLE("%s_org_unbind_vehicle", 1),
    /**
     * 组织下未绑定的终端 hash：终端id -> 终端号
     */
    ORG_UNBIND_DEVICE("%s_org_unbind_device", 1),
    /**
     * 已绑定监控对象的排序 list(最新的在前)
     */
    CONFIG_SORT_LIST("config_sort_list", 1),
    /**
     * 车辆排序 list(最新的在前)
     */
    VEHICLE_SORT_LIST("vehicle_sort_list", 1),
    /**
     * 报警参数模板 hash：报警类型 -> 参数(json)，DEFAULT 为默认模板
     */
    ALARM_PARAM_TEMPLATE("%s_alarm_param_template", 1),
    /**
     * 通用操作锁
     */
    COMMON_LOCK("common_lock_%s", 2),
    /**
     * 用户某个模块最近一次导入的错误数据(json)：用户名、导入模块
     */
    IMPORT_ERROR_DATA("import_error_%s_%s", 2),
    /**
     * 某日上传的多媒体文件地址 list
     */
    USER_MEDIA_UPLOAD_HISTORY("media_upload_history_%s", 2),
    /**
     * 全区平台公告：value 为公告id
     */
    PLATFORM_NOTICE_ALL("platform_notice_all_%s", 15),
    /**
     * 指定组织的平台公告：list 为可见的组织id
     */
    PLATFORM_NOTICE_ORGANIZATION("platform_notice_org_%s", 15),
    /**
     * Every constant must come before this semicolon.
     */
    ;

    /**
     * Format pattern that of fills; keys without %s ignore any arguments.
     */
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
