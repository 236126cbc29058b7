package com.zw.platform.service.common;

import java.util.Set;

/**
 * 持有平台多媒体文件的业务
 */
public interface MediaInfoService {
    /**
     * @return 业务数据引用的所有多媒体文件地址
     */
    Set<String> getAllMediaPath();
}
