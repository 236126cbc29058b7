/*
 * Converts values to display strings through toString.
 */
package com.zw.platform.util.common;

import java.util.Objects;

public class Converter {
    /**
     * null 转为空字符串
     */
    public static String toBlank(Object obj) {
        return Objects.isNull(obj) ? "" : obj.toString();
    }
}
