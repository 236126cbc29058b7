/*
 * Each new instance gets a random UUID string as its id.
 */
package com.zw.common.domain;

import java.util.UUID;

import lombok.Data;

/**
 * 表单/持久化对象基类：新建即带 id
 */
@Data
public class BaseFormBean {
    private String id = UUID.randomUUID().toString();
}
