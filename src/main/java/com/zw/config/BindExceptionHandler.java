/*
 * Handles BindException raised by REST controllers, for example from @Valid form parameters. It
 * answers with a failed JsonResultBean that carries the field errors as SpringBindingResultWrapper
 * formats them, instead of the default error response.
 */
package com.zw.config;

import com.zw.common.domain.JsonResultBean;
import com.zw.platform.util.common.SpringBindingResultWrapper;

import org.springframework.validation.BindException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 参数校验(@Valid)不通过时返回校验信息
 */
@RestControllerAdvice
public class BindExceptionHandler {
    @ExceptionHandler(BindException.class)
    public JsonResultBean handle(BindException e) {
        return new JsonResultBean(false, SpringBindingResultWrapper.warpErrors(e.getBindingResult()));
    }
}
