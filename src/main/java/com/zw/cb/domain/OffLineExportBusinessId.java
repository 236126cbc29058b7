/*
 * Names each offline export business type as an enum constant. A constant with no comment of its
 * own falls under the nearest comment above it, so each group covers the organization, monitor and
 * detail variants of one report.
 */
package com.zw.cb.domain;

/**
 * 离线导出业务标识
 */
public enum OffLineExportBusinessId {
    /**
     * 本地生成文件的导出
     */
    LOCAL_EXPORT,
    /**
     * 叉车报警列表
     */
    FORKLIFT_ALARM_LIST_REPORT,
    /**
     * 西藏：企业车辆上线率
     */
    XZ_ORG_MONITOR_ONLINE_RATE_REPORT,
    /**
     * 西藏：企业、车辆轨迹完整率，车辆轨迹不连续明细
     */
    XZ_TRACK_COMPLETE_ORG_REPORT,
    XZ_TRACK_COMPLETE_MONITOR_REPORT,
    XZ_TRACK_COMPLETE_MONITOR_DETAIL,
    /**
     * 西藏：企业、车辆数据合格率，不合格数据明细
     */
    XZ_GPS_PAAS_RATE_ORG_REPORT,
    XZ_GPS_PAAS_RATE_MONITOR_REPORT,
    XZ_GPS_PAAS_RATE_MONITOR_FAILED_DETAIL_REPORT,
    /**
     * 西藏：凌晨2-5点异动统计、明细
     */
    XZ_ABNORMAL_TRAVEL_STATISTIC_REPORT,
    XZ_ABNORMAL_TRAVEL_STATISTIC_REPORT_DETAIL,
    /**
     * 西藏：疲劳驾驶、超速报警、终端故障的统计和明细
     */
    XZ_FATIGUE_ALARM_REPORT,
    XZ_FATIGUE_ALARM_DETAIL,
    XZ_OVER_SPEED_ALARM_REPORT,
    XZ_OVER_SPEED_ALARM_DETAIL,
    XZ_DEVICE_FAILURE_REPORT,
    XZ_DEVICE_FAILURE_DETAIL,
}
