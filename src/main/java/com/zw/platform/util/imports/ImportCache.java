/*
 * Holds the table locks for one import: the constructor locks and close unlocks, so it fits
 * try-with-resources. The locks are enum state shared across the JVM, so they order imports only
 * within this process.
 */
package com.zw.platform.util.imports;

import com.zw.platform.util.imports.lock.BaseImportHandler;
import com.zw.platform.util.imports.lock.ImportModule;
import com.zw.platform.util.imports.lock.ImportTable;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 进行中的导入：打开时占用导入写入的表(已被其他导入占用时等待)，关闭时释放
 */
public class ImportCache implements AutoCloseable {
    private static final Logger logger = LoggerFactory.getLogger(ImportCache.class);

    private final ImportModule module;

    private final String username;

    private final ImportTable[] tables;

    public ImportCache(ImportModule module, String username, BaseImportHandler handler) {
        this.module = module;
        this.username = username;
        // 按固定顺序加锁，避免两个导入互相等待
        this.tables = Arrays.stream(handler.tables()).sorted().toArray(ImportTable[]::new);
        Arrays.stream(tables).forEach(table -> table.getLock().lock());
        logger.info("{} 开始导入 {}", username, module);
    }

    @Override
    public void close() {
        // Must run on the thread that locked; ReentrantLock.unlock from another thread throws
        // IllegalMonitorStateException.
        Arrays.stream(tables).forEach(table -> table.getLock().unlock());
        logger.info("{} 结束导入 {}", username, module);
    }
}
