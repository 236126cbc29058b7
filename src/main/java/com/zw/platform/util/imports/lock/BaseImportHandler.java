/*
 * Base class for an import job. execute sets the thread's locale when one is given and runs the
 * subclass validation; only when that passes does it write to the database and then update the
 * cache. tables() names the tables ImportCache locks.
 */
package com.zw.platform.util.imports.lock;

import com.google.common.collect.Lists;
import com.zw.common.domain.JsonResultBean;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;

import org.springframework.context.i18n.LocaleContextHolder;

/**
 * 导入处理：校验全部通过才写入数据库和缓存，否则错误信息写在各行数据上
 */
public abstract class BaseImportHandler {
    /**
     * partition splits the list into views of this size, e.g. 1201 rows give 500, 500 and 201.
     */
    private static final int BATCH_SIZE = 500;

    private Locale locale;

    public abstract ImportModule module();

    /**
     * @return 导入写入的表
     */
    public abstract ImportTable[] tables();

    /**
     * 校验导入的数据
     *
     * @return 全部通过为 true
     */
    public abstract boolean uniqueValid();

    /**
     * 写入数据库
     */
    public abstract boolean addMysql();

    /**
     * 写入数据库后维护缓存
     */
    public void addOrUpdateRedis() {
    }

    /**
     * 分批处理
     */
    protected <T> void partition(List<T> list, Consumer<List<T>> batchConsumer) {
        Lists.partition(list, BATCH_SIZE).forEach(batchConsumer);
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public JsonResultBean execute() {
        if (Objects.nonNull(locale)) {
            // LocaleContextHolder is bound to the thread and is not reset afterward.
            LocaleContextHolder.setLocale(locale);
        }
        if (!uniqueValid()) {
            return new JsonResultBean(false);
        }
        addMysql();
        addOrUpdateRedis();
        return new JsonResultBean(true);
    }
}
