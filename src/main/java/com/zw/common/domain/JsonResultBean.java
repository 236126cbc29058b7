/*
 * Generic JSON reply; the no-arg and object constructors mark success, while a failure needs an
 * explicit false through a boolean constructor.
 */
package com.zw.common.domain;

import lombok.Data;

/**
 * 通用json返回结果
 */
@Data
public class JsonResultBean {
    private boolean success;

    private String msg;

    private Object obj;

    public JsonResultBean() {
        this.success = true;
    }

    public JsonResultBean(boolean success) {
        this.success = success;
    }

    public JsonResultBean(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public JsonResultBean(Object obj) {
        this.success = true;
        this.obj = obj;
    }
}
