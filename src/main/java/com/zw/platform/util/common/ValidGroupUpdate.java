package com.zw.platform.util.common;

/**
 * 修改时的校验分组
 */
public interface ValidGroupUpdate {
}
