/*
 * Unchecked exception whose detail message is also the exception message; code stays null unless
 * the two-string constructor sets it.
 */
package com.zw.common.exception;

/**
 * 业务异常：detailMsg 直接返回给用户
 */
public class BusinessException extends RuntimeException {
    private final String detailMsg;

    private String code;

    public BusinessException(String detailMsg) {
        super(detailMsg);
        this.detailMsg = detailMsg;
    }

    public BusinessException(String code, String detailMsg) {
        // Delegates first so that detailMsg, being final, is assigned only once.
        this(detailMsg);
        this.code = code;
    }

    public BusinessException(String detailMsg, Throwable cause) {
        super(detailMsg, cause);
        this.detailMsg = detailMsg;
    }

    public String getDetailMsg() {
        return detailMsg;
    }

    public String getCode() {
        return code;
    }
}
