/*
 * Validates identity card numbers by their format and, for 18-digit numbers, by the weighted check
 * character.
 */
package com.zw.platform.util.common;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {
    private static final Pattern IDENTITY = Pattern.compile("\\d{15}|\\d{17}[\\dXx]");

    private static final int[] IDENTITY_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final String IDENTITY_CHECK_CODES = "10X98765432";

    /**
     * 身份证号：15 位数字，或 18 位且末位校验码正确
     */
    public static boolean checkIdentity(String identity) {
        if (!IDENTITY.matcher(identity).matches()) {
            return false;
        }
        if (identity.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by the weight at the same position, and
            // the products are summed.
            sum += (identity.charAt(i) - '0') * IDENTITY_WEIGHTS[i];
        }
        // sum % 11 indexes the code string: a remainder of 2 requires X and 0 requires 1, and a
        // lowercase x is accepted.
        return IDENTITY_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(identity.charAt(17));
    }
}
