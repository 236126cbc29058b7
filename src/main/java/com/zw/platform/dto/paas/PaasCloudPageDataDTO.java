package com.zw.platform.dto.paas;

import lombok.Data;

import java.util.List;

/**
 * 数据平台分页数据
 */
@Data
public class PaasCloudPageDataDTO<T> {
    private List<T> items;

    private PaasCloudPageDTO pageInfo;
}
