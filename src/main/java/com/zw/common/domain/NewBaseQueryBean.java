package com.zw.common.domain;

/**
 * 分页查询基础参数(带日期范围)
 */
public class NewBaseQueryBean extends BaseDateQueryBean {
}
