/*
 * Envelope of a data platform reply: a numeric code, a message and a payload of type T.
 */
package com.zw.platform.dto.paas;

import lombok.Data;

/**
 * 数据平台(paas)返回结果：code 为 0 时成功
 */
@Data
public class PaasCloudResultDTO<T> {
    public static final int SUCCESS_CODE = 0;

    private Integer code;

    private String message;

    private T data;
}
