/*
 * Paged query adding start and end dates, bound from request text in yyyy-MM-dd form; equality
 * also compares the inherited paging fields.
 */
package com.zw.common.domain;

import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 带日期范围的分页查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BaseDateQueryBean extends BaseQueryBean {
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate startDate;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate endDate;
}
