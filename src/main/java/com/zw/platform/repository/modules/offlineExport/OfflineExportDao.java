/*
 * MyBatis mapper that inserts one offline export record.
 */
package com.zw.platform.repository.modules.offlineExport;

import com.zw.platform.domain.basicinfo.OfflineExportInfo;

public interface OfflineExportDao {
    boolean addOfflineExport(OfflineExportInfo exportInfo);
}
