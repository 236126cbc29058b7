/*
 * Joins the default messages of all binding errors, both field and global, into one string.
 */
package com.zw.platform.util.common;

import java.util.stream.Collectors;

import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;

public class SpringBindingResultWrapper {
    /**
     * 校验错误信息，多条以换行分隔
     */
    public static String warpErrors(BindingResult bindingResult) {
        // No errors give an empty string; a null default message appears as "null".
        return bindingResult.getAllErrors().stream().map(ObjectError::getDefaultMessage)
            .collect(Collectors.joining("\n"));
    }
}
