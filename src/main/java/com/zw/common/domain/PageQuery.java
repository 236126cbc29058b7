/*
 * Paging contract that lets PageGridBean read page and limit from any query type.
 */
package com.zw.common.domain;

/**
 * 分页查询的页码和每页条数
 */
public interface PageQuery {
    Number getPage();

    Number getLimit();
}
