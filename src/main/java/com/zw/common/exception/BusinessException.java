package com.zw.common.exception;

/**
 * 业务异常：detailMsg 直接返回给用户
 */
public class BusinessException extends RuntimeException {
    private final String detailMsg;

    public BusinessException(String detailMsg) {
        super(detailMsg);
        this.detailMsg = detailMsg;
    }

    /**
     * @param code 错误码(本项目未用)
     */
    public BusinessException(String code, String detailMsg) {
        this(detailMsg);
    }

    public BusinessException(String detailMsg, Throwable cause) {
        super(detailMsg, cause);
        this.detailMsg = detailMsg;
    }

    public String getDetailMsg() {
        return detailMsg;
    }
}
