/*
 * Wraps one already-sliced page of rows in a PageHelper Page with its page number, size and total.
 */
package com.zw.platform.util.common;

import com.github.pagehelper.Page;
import com.zw.common.domain.PageQuery;

import java.util.List;

public class RedisQueryUtil {
    /**
     * 已分页的当前页数据组装为分页结果
     *
     * @param total 总条数
     */
    public static <T> Page<T> getListToPage(List<T> list, PageQuery query, long total) {
        Page<T> page = new Page<>(query.getPage().intValue(), query.getLimit().intValue());
        page.addAll(list);
        // The total has to be set explicitly because the list holds only this page's rows.
        page.setTotal(total);
        return page;
    }
}
