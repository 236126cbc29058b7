/*
 * One page of data platform results: the items of type T and their paging details.
 */
package com.zw.platform.dto.paas;

import java.util.List;

import lombok.Data;

/**
 * 数据平台分页数据
 */
@Data
public class PaasCloudPageDataDTO<T> {
    private List<T> items;

    private PaasCloudPageDTO pageInfo;
}
