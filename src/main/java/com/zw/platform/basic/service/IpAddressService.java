/*
 * The default method reads the current request from Spring's thread-bound holder. Outside a
 * request thread there are no attributes, so it returns an empty string instead of failing.
 */
package com.zw.platform.basic.service;

import java.util.Objects;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前请求的客户端ip(记日志用)
 */
public interface IpAddressService {
    default String getIpAddress() {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        return Objects.isNull(attributes) ? "" : attributes.getRequest().getRemoteAddr();
    }
}
