/*
 * Paged check-record filter with monitor ids, a day range and an optional result, on top of
 * BaseQueryBean's fields.
 */
package com.zw.forklift_1.dto.check.req;

import com.zw.common.domain.BaseQueryBean;

import java.time.LocalDate;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 出车检查记录查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ForkliftCheckRecordReq extends BaseQueryBean {
    private Set<String> monitorIds;

    /**
     * Spring binds this parameter only in yyyy-MM-dd form, and other formats fail binding. Both
     * bounds are whole days with no time part.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate startTime;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate endTime;

    /**
     * 检查结果，为空时不限
     */
    private Integer result;
}
