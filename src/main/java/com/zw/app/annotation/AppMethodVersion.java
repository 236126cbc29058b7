/*
 * Runtime-retained method marker that AppVersionUtil reads through reflection; when version is
 * omitted it is APP_VERSION_ONE, so requests must then carry version 1.
 */
package com.zw.app.annotation;

import com.zw.app.controller.AppVersionConstant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * APP接口服务方法：请求路径(含上下文 /clbs)及接口版本，由 AppVersionUtil 按路径和版本调用
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AppMethodVersion {
    String url();

    int version() default AppVersionConstant.APP_VERSION_ONE;
}
