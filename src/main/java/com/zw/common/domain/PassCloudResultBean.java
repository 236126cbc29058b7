/*
 * Holds a data-platform page: a converted item list plus page info, both non-null in a default
 * instance.
 */
package com.zw.common.domain;

import com.alibaba.fastjson.JSONObject;
import com.zw.platform.dto.paas.PaasCloudPageDTO;
import com.zw.platform.util.paas.PaasCloudUrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import lombok.Data;

/**
 * 数据平台分页结果：items 为转换后的列表
 */
@Data
public class PassCloudResultBean {
    private List<?> items = new ArrayList<>();

    private PaasCloudPageDTO pageInfo = new PaasCloudPageDTO();

    public static PassCloudResultBean getDefaultPageInstance() {
        return new PassCloudResultBean();
    }

    /**
     * @param itemsConverter 把分页数据中 items 的 json 转换为列表
     */
    public static PassCloudResultBean getPageInstance(String result, Function<String, List<?>> itemsConverter) {
        PassCloudResultBean resultBean = new PassCloudResultBean();
        JSONObject data = PaasCloudUrlUtil.getResultData(result, JSONObject.class);
        // If no data object can be read from the response, the empty defaults are returned
        // unchanged; otherwise the converter receives the items value as a JSON string, and its
        // list replaces the default.
        if (Objects.nonNull(data)) {
            resultBean.setItems(itemsConverter.apply(data.getString("items")));
            resultBean.setPageInfo(data.getObject("pageInfo", PaasCloudPageDTO.class));
        }
        return resultBean;
    }
}
