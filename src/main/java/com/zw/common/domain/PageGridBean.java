/*
 * Paged grid reply built from an empty default, an error message, a PageHelper page, or a
 * data-platform page. After the no-arg and message constructors, records is an empty list rather
 * than null.
 */
package com.zw.common.domain;

import com.github.pagehelper.Page;
import com.zw.platform.dto.paas.PaasCloudPageDTO;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 分页列表返回结果
 */
@Data
public class PageGridBean {
    private boolean success;

    private String msg;

    private List<?> records;

    private long totalRecords;

    private long page;

    private long pageSize;

    private long totalPages;

    public PageGridBean() {
        this.success = true;
        this.records = new ArrayList<>();
    }

    public PageGridBean(boolean success, String msg) {
        this();
        this.success = success;
        this.msg = msg;
    }

    public PageGridBean(PageQuery query, Page<?> result, boolean success) {
        // Page number and size come from the query, not the page result, so a null page or limit
        // in the query throws; the page itself serves as records.
        this.success = success;
        this.records = result;
        this.totalRecords = result.getTotal();
        this.page = query.getPage().longValue();
        this.pageSize = query.getLimit().longValue();
        this.totalPages = result.getPages();
    }

    /**
     * 数据平台(paas)的分页结果
     */
    public PageGridBean(List<?> records, PaasCloudPageDTO pageInfo) {
        // Marks success and copies the totals and paging values from the platform's page info as
        // reported.
        this.success = true;
        this.records = records;
        this.totalRecords = pageInfo.getTotal();
        this.page = pageInfo.getPage();
        this.pageSize = pageInfo.getPageSize();
        this.totalPages = pageInfo.getTotalPage();
    }
}
