/*
 * Stores an offline export record and wraps the same object in a result.
 */
package com.zw.platform.service.offlineExport.impl;

import com.zw.common.domain.JsonResultBean;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.platform.repository.modules.offlineExport.OfflineExportDao;
import com.zw.platform.service.offlineExport.OfflineExportService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OfflineExportServiceImpl implements OfflineExportService {
    @Autowired
    private OfflineExportDao offlineExportDao;

    @Override
    public JsonResultBean addOfflineExport(OfflineExportInfo exportInfo) {
        offlineExportDao.addOfflineExport(exportInfo);
        // The result carries the same object that was passed to the insert, including any fields
        // the insert set on it.
        return new JsonResultBean(exportInfo);
    }
}
