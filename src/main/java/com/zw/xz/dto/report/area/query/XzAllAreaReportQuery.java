package com.zw.xz.dto.report.area.query;

import com.zw.common.domain.BaseQueryBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 全区月报查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzAllAreaReportQuery extends BaseQueryBean {
    /**
     * yyyy-MM
     */
    private String month;
}
