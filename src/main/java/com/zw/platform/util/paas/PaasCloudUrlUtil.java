/*
 * Parses JSON responses from the data platform into PaasCloudResultDTO. Every public method goes
 * through parse, which throws BusinessException on blank text or a non-success code. Each method
 * then unwraps or defaults the data: an empty page object, the raw data (possibly null), or an
 * empty list.
 */
package com.zw.platform.util.paas;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.zw.common.exception.BusinessException;
import com.zw.platform.dto.paas.PaasCloudPageDataDTO;
import com.zw.platform.dto.paas.PaasCloudResultDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 解析数据平台(paas)的返回结果
 */
public class PaasCloudUrlUtil {
    /**
     * 分页结果
     */
    public static <T> PaasCloudResultDTO<PaasCloudPageDataDTO<T>> pageResult(String result, Class<T> clazz) {
        PaasCloudResultDTO<PaasCloudPageDataDTO<T>> resultDTO =
            parse(result, new TypeReference<PaasCloudResultDTO<PaasCloudPageDataDTO<T>>>(clazz) { });
        if (Objects.isNull(resultDTO.getData())) {
            resultDTO.setData(new PaasCloudPageDataDTO<>());
        }
        return resultDTO;
    }

    /**
     * 单个对象的结果，没有时为 null
     */
    public static <T> T getResultData(String result, Class<T> clazz) {
        return parse(result, new TypeReference<PaasCloudResultDTO<T>>(clazz) { }).getData();
    }

    /**
     * 列表结果，没有时为空列表
     */
    public static <T> List<T> getResultListData(String result, Class<T> clazz) {
        // Data is read as a plain JSONArray and converted afterwards with toJavaList, so no type
        // argument is needed.
        JSONArray data = parse(result, new TypeReference<PaasCloudResultDTO<JSONArray>>() { }).getData();
        return Objects.isNull(data) ? new ArrayList<>() : data.toJavaList(clazz);
    }

    private static <T> PaasCloudResultDTO<T> parse(String result, TypeReference<PaasCloudResultDTO<T>> type) {
        if (StringUtils.isBlank(result)) {
            throw new BusinessException("数据平台请求失败");
        }
        PaasCloudResultDTO<T> resultDTO = JSON.parseObject(result, type);
        if (!Objects.equals(resultDTO.getCode(), PaasCloudResultDTO.SUCCESS_CODE)) {
            // A blank message from the platform falls back to the default text.
            throw new BusinessException(StringUtils.defaultIfBlank(resultDTO.getMessage(), "数据平台请求失败"));
        }
        return resultDTO;
    }
}
