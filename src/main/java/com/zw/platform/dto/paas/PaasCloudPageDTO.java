/*
 * Paging details returned by the data platform; by default it reads as page 1 with zero size,
 * total and page count.
 */
package com.zw.platform.dto.paas;

import lombok.Data;

/**
 * 数据平台分页信息
 */
@Data
public class PaasCloudPageDTO {
    private Integer page = 1;

    private Integer pageSize = 0;

    private Long total = 0L;

    private Integer totalPage = 0;
}
