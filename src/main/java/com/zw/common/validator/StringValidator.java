/*
 * Checks a string field against the bounds of its StringLength annotation, with blank values
 * judged only by the required flag.
 */
package com.zw.common.validator;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.lang3.StringUtils;

public class StringValidator implements ConstraintValidator<StringLength, String> {
    private boolean require = false;
    private int max;
    private int min;

    /**
     * 初始化方法
     */
    @Override
    public void initialize(StringLength stringLength) {
        this.require = stringLength.required();
        this.max = stringLength.max();
        this.min = stringLength.min();
    }

    @Override
    public boolean isValid(String target, ConstraintValidatorContext constraintValidatorContext) {
        // A non-blank value must fit in min..max inclusive: with min 1 and max 5, "abcde" passes
        // and "abcdef" fails. Length counts UTF-16 chars, and surrounding spaces count too.
        if (!StringUtils.isBlank(target)) {
            int strLength = target.length();
            return strLength >= min && strLength <= max;
        }
        // Null, empty or whitespace-only values pass unless required is true.
        return !require;
    }
}
