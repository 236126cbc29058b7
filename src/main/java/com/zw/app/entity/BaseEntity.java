/*
 * Base class for app request parameters. Service lookup matches a method's parameter types exactly
 * against getArgClasses, and invocation passes getArgs in the same order, so overriding one means
 * overriding the other.
 */
package com.zw.app.entity;

/**
 * APP接口请求参数基类：version 接口版本；getArgs/getArgClasses 为调用服务方法的参数及其类型，默认为请求参数本身
 */
public class BaseEntity {

    /**
     * 接口版本
     */
    private Integer version;

    public Object[] getArgs() {
        return new Object[] {this};
    }

    public Class<?>[] getArgClasses() {
        return new Class[] {getClass()};
    }

    public String getExceptionInfo() {
        return "";
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
