/*
 * Describes an external endpoint by its path, full URL and HTTP method.
 */
package com.zw.common;

import org.springframework.http.HttpMethod;

/**
 * 外部接口地址
 */
public interface UrlConvert {
    String getPath();

    /**
     * @return 完整地址(启动时按配置拼装)
     */
    String getUrl();

    HttpMethod getHttpMethod();
}
