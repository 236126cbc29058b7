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
}
