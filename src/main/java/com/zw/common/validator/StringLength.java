/*
 * Declares a field-level Bean Validation constraint that bounds a string's length, checked at
 * runtime by StringValidator.
 */
package com.zw.common.validator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Kept at runtime so the validator can read its values; min defaults to 1, max has no default and
 * must always be given, and required decides whether a blank value passes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Constraint(validatedBy = {StringValidator.class})
public @interface StringLength {
    /**
     * @return 长度是否必填
     */
    boolean required() default false;

    /**
     * @return 最小长度
     */
    int min() default 1;

    /**
     * @return 最大长度
     */
    int max();

    /**
     * @return 错误信息
     */
    String message() default "字符串长度超出预期";

    // groups and payload are the members Bean Validation expects on every constraint; both default
    // to empty.
    Class<?>[] groups() default {};


    Class<? extends Payload>[] payload() default {};
}
