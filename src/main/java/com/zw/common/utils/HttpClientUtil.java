/*
 * Calls HTTP endpoints through one shared RestTemplate. send takes the method and address from a
 * UrlConvert and sends the parameters as a query string or as a form. The other method posts a
 * JSON body with an optional Authorization header and parses the reply. Both log a
 * RestClientException and return null instead of throwing.
 */
package com.zw.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zw.common.UrlConvert;

import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * http 接口调用
 */
public class HttpClientUtil {
    private static final Logger logger = LoggerFactory.getLogger(HttpClientUtil.class);

    /**
     * One RestTemplate is shared by all callers and is created with default settings, so no
     * timeouts are set here.
     */
    private static final RestTemplate REST_TEMPLATE = new RestTemplate();

    /**
     * 按接口的请求方式调用：GET 参数放在地址上，POST 以表单提交；调用失败返回 null
     */
    public static String send(UrlConvert api, Map<String, String> params) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        // Parameters with a null value are left out. For example, {a=1, b=null} sends only a=1.
        params.forEach((name, value) -> {
            if (Objects.nonNull(value)) {
                form.add(name, value);
            }
        });
        try {
            if (api.getHttpMethod() == HttpMethod.GET) {
                return REST_TEMPLATE.getForObject(
                    UriComponentsBuilder.fromHttpUrl(api.getUrl()).queryParams(form).encode().build().toUri(), String.class);
            }
            // A MultiValueMap body makes RestTemplate send the parameters as
            // application/x-www-form-urlencoded.
            return REST_TEMPLATE.postForObject(api.getUrl(), form, String.class);
        } catch (RestClientException e) {
            logger.error("接口{}调用失败", api.getPath(), e);
            return null;
        }
    }

    /**
     * POST json，auth 不为空时放在 Authorization 头中；调用失败返回 null
     */
    public static JSONObject doHttPostByAuthorization(String url, String body, String auth) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (Objects.nonNull(auth)) {
            headers.set(HttpHeaders.AUTHORIZATION, auth);
        }
        try {
            // The reply text is parsed with fastjson. A reply that is not a JSON object raises
            // fastjson's own exception, and the catch below does not handle it.
            return JSON.parseObject(REST_TEMPLATE.postForObject(url, new HttpEntity<>(body, headers), String.class));
        } catch (RestClientException e) {
            logger.error("接口{}调用失败", url, e);
            return null;
        }
    }
}
