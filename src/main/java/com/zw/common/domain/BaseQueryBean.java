/*
 * Paging query that defaults to page 1 with 20 rows.
 */
package com.zw.common.domain;

import lombok.Data;

/**
 * 分页查询基础参数
 */
@Data
public class BaseQueryBean implements PageQuery {
    /**
     * 页码
     */
    private Long page = 1L;

    /**
     * 每页条数
     */
    private Long limit = 20L;

    /**
     * 模糊查询条件
     */
    private String simpleQueryParam;

    /**
     * 当前页第一条的下标
     */
    public Long getStart() {
        // Zero-based offset: page 3 with limit 20 gives 40; a null page or limit throws on
        // unboxing.
        return (page - 1) * limit;
    }
}
