/*
 * Query parameters for the driver work report, adding a set of driver ids and a date range to the
 * paging and search fields of BaseQueryBean.
 */
package com.zw.forklift_1.dto.report.req;

import com.zw.common.domain.BaseQueryBean;

import java.time.LocalDate;
import java.util.Set;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import org.springframework.format.annotation.DateTimeFormat;

@Getter
@Setter
public class NewForkliftDriverWorkReq  extends BaseQueryBean {
    /**
     * Validation rejects a null or empty set with the message shown, so the report always has at
     * least one driver to query.
     */
    @NotEmpty(message = "请选择驾驶员")
    private Set<String> driverIds;
    /**
     * Both dates are parsed from request text in yyyy-MM-dd form, and a missing value fails the
     * NotNull check with its message.
     */
    @NotNull(message = "开始时间不能为空")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate startDate;
    @NotNull(message = "结束时间不能为空")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate endDate;
}
