/*
 * Dispatches versioned app requests: reflection finds the matching service method, and
 * AppControllerTemplate runs it with the binding result and the query's failure message.
 * getResultDataNew is the entry point; getVersionMethod only performs the lookup.
 */
package com.zw.app.util;

import com.zw.app.annotation.AppMethodVersion;
import com.zw.app.entity.BaseEntity;
import com.zw.app.util.common.AppResultBean;
import com.zw.app.util.common.AppResultBeanBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.springframework.aop.support.AopUtils;
import org.springframework.validation.BindingResult;

/**
 * APP接口按版本调用：在服务中找 @AppMethodVersion 的 url 为请求路径、version 为请求版本、参数类型为
 * 请求参数 getArgClasses 的方法，校验参数后调用，结果包装为 AppResultBean
 */
public class AppVersionUtil {
    private static final String VERSION_ERROR = "接口版本不存在";

    public static AppResultBean getResultDataNew(HttpServletRequest request, BaseEntity query,
        BindingResult result, Object service) {
        Method method = getVersionMethod(request.getRequestURI(), query, service);
        if (Objects.isNull(method)) {
            // No method matched, for example because of a null version or an unknown path, so a
            // 400 result is returned without invoking anything.
            return new AppResultBeanBuilder().statusCode(400).msg(VERSION_ERROR).build();
        }
        return AppControllerTemplate.getAppResultBean(() -> {
            try {
                return method.invoke(service, query.getArgs());
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the service's own exception reaches the
                // template; an Error stays wrapped in InvocationTargetException.
                throw e.getTargetException() instanceof Exception ? (Exception) e.getTargetException() : e;
            }
        }, result, query.getExceptionInfo());
    }

    private static Method getVersionMethod(String url, BaseEntity query, Object service) {
        // Scans the target class because methods of a proxy subclass do not carry the annotations.
        for (Method method : AopUtils.getTargetClass(service).getMethods()) {
            AppMethodVersion version = method.getAnnotation(AppMethodVersion.class);
            // The url must equal the whole request URI including the context path, and
            // Objects.equals means a null request version never matches; the first match from
            // getMethods wins, and that order is unspecified.
            if (Objects.nonNull(version) && version.url().equals(url)
                && Objects.equals(version.version(), query.getVersion())
                && Arrays.equals(method.getParameterTypes(), query.getArgClasses())) {
                // Maps the target-class method onto the proxy's class, so invoking it on service
                // still passes through any proxy advice.
                return AopUtils.selectInvocableMethod(method, service.getClass());
            }
        }
        return null;
    }
}
