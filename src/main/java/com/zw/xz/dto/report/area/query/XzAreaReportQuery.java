package com.zw.xz.dto.report.area.query;

import com.zw.common.domain.BaseQueryBean;

import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 地市月报查询
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzAreaReportQuery extends BaseQueryBean {
    /**
     * yyyy-MM
     */
    private String month;

    /**
     * 地级市名称
     */
    private Set<String> areas;
}
