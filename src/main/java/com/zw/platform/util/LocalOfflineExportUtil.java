/*
 * Writes a list to an xlsx file under the configured export directory and returns an
 * OfflineExportInfo for the finished file. The columns come from the runtime class of the first
 * element, the stored name gets a random UUID prefix, and the size is read from disk after the
 * stream closes.
 */
package com.zw.platform.util;

import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.platform.util.excel.ExportExcelParam;
import com.zw.platform.util.excel.ExportExcelUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 本地离线导出：在导出目录生成文件，返回文件信息
 */
@Component
public class LocalOfflineExportUtil {
    @Value("${export.local.path}")
    private String exportPath;

    public OfflineExportInfo addLocalOfflineExport(List<?> dataList, String fileName) {
        // An empty list falls back to Object, which has no @ExcelField fields, so the file holds
        // only an empty header row.
        Class<?> clazz = dataList.isEmpty() ? Object.class : dataList.get(0).getClass();
        Path file = Paths.get(exportPath, UUID.randomUUID() + "_" + fileName);
        OfflineExportInfo info = OfflineExportInfo.getInstance(null, fileName);
        try {
            // Creates the export directory when it is absent.
            Files.createDirectories(file.getParent());
            try (OutputStream out = Files.newOutputStream(file)) {
                ExportExcelUtil.export(new ExportExcelParam("", 1, dataList, clazz, null, out));
            }
            // Runs only after try-with-resources has closed the stream, so every written byte is
            // counted.
            info.setFileSize(Files.size(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        info.setRealPath(file.toAbsolutePath().toString());
        info.setStatus(OfflineExportInfo.STATUS_SUCCESS);
        info.setFinishTime(LocalDateTime.now());
        return info;
    }
}
