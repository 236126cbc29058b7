/*
 * Base class for an imported row that carries its validation error message.
 */
package com.zw.platform.util.imports;

/**
 * 导入的一行数据：校验不通过时带上错误信息
 */
public abstract class ImportErrorData {
    public abstract String getErrorMsg();

    public abstract void setErrorMsg(String errorMsg);
}
