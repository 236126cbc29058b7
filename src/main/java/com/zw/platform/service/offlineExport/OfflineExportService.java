/*
 * Service for recording an offline export request and returning it to the caller.
 */
package com.zw.platform.service.offlineExport;

import com.zw.common.domain.JsonResultBean;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;

public interface OfflineExportService {
    /**
     * 新增离线导出记录
     */
    JsonResultBean addOfflineExport(OfflineExportInfo exportInfo);
}
