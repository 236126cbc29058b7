package com.zw.platform.util.common;

/**
 * 新增时的校验分组
 */
public interface ValidGroupAdd {
}
