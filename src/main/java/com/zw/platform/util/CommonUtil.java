/*
 * Returns the absolute value of an int boxed as an Integer; Math.abs leaves Integer.MIN_VALUE
 * negative because its positive form overflows int.
 */
package com.zw.platform.util;

/**
 * 通用计算
 */
public class CommonUtil {
    public static Integer abs(int value) {
        return Math.abs(value);
    }
}
