/*
 * Runs a query supplier with PageHelper paging taken from the query's page and limit.
 */
package com.zw.platform.util;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.zw.common.domain.BaseQueryBean;

import java.util.List;
import java.util.function.Supplier;

/**
 * 按查询参数的 page/limit 分页执行查询
 */
public class PageHelperUtil {
    public static <T> Page<T> doSelect(BaseQueryBean query, Supplier<List<T>> select) {
        // startPage binds the paging to the current thread, and doSelectPage then runs the
        // supplier and returns its rows as a Page.
        return PageHelper.startPage(query.getPage().intValue(), query.getLimit().intValue())
            .doSelectPage(select::get);
    }
}
