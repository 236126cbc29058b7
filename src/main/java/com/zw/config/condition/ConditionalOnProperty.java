package com.zw.config.condition;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;

/**
 * 配置项 value 的值为 havingValue 时才创建该组件
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@org.springframework.boot.autoconfigure.condition.ConditionalOnProperty
public @interface ConditionalOnProperty {
    @AliasFor(annotation = org.springframework.boot.autoconfigure.condition.ConditionalOnProperty.class)
    String[] value() default {};

    @AliasFor(annotation = org.springframework.boot.autoconfigure.condition.ConditionalOnProperty.class)
    String havingValue() default "";
}
