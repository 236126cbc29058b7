/*
 * Result wrapper whose status defaults to 200, so both constructors produce a success unless
 * statusCode is changed.
 */
package com.zw.app.util.common;

import lombok.Data;

/**
 * APP接口返回结果：statusCode 200 成功，400 参数错误，500 异常
 */
@Data
public class AppResultBean {
    private Integer statusCode = 200;

    private String msg;

    private String exceptionDetailMsg;

    private Object obj;

    public AppResultBean() {
    }

    public AppResultBean(Object obj) {
        this.obj = obj;
    }
}
