/*
 * Formats a LocalDateTime as a 14-digit timestamp string.
 */
package com.zw.platform.util.common;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * java8 时间工具
 */
public class Date8Utils {
    /**
     * DateTimeFormatter is immutable and thread-safe, so one shared instance serves every caller;
     * fractions of a second are dropped.
     */
    private static final DateTimeFormatter VAL_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    /**
     * @return yyyyMMddHHmmss
     */
    public static String getValToTime(LocalDateTime dateTime) {
        return dateTime.format(VAL_TIME_FORMATTER);
    }
}
