/*
 * App paging reply; the default has an empty list and zero counts, and the Page constructor fills
 * every field from a PageHelper page.
 */
package com.zw.app.domain.common;

import com.github.pagehelper.Page;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * APP分页结果
 */
@Data
public class AppPageResult {
    private List<?> resultList = new ArrayList<>();

    private int totalPages;

    private long totalRecords;

    private int page;

    private int pageSize;

    public AppPageResult() {
    }

    public AppPageResult(Page<?> page) {
        this.resultList = page.getResult();
        this.totalPages = page.getPages();
        this.totalRecords = page.getTotal();
        // Page number comes from the page's own getPageNum, not from the request.
        this.page = page.getPageNum();
        this.pageSize = page.getPageSize();
    }

    public static AppPageResult defaultResult() {
        return new AppPageResult();
    }
}
