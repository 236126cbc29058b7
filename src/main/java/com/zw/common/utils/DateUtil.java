/*
 * Date and duration helpers: they format Date, LocalDateTime and millisecond values, reformat date
 * strings, compute day boundaries, and render durations as readable text. The day-boundary methods
 * use DEFAULT_ZONE, and every duration formatter ends in formatTimeSec.
 */
package com.zw.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Objects;

public class DateUtil {
    /**
     * The offset is captured once at class load, so later offset changes such as daylight saving
     * are not picked up.
     */
    public static final ZoneOffset DEFAULT_ZONE = OffsetDateTime.now().getOffset();

    /**
     * Shared across calls because DateTimeFormatter is immutable.
     */
    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static DateTimeFormatter getFormatter(String pattern) {
        return DateTimeFormatter.ofPattern(pattern);
    }

    public static String format(Date date, String pattern) {
        // A fresh SimpleDateFormat is created per call because that class is not thread-safe; a
        // null date throws.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String format(LocalDateTime dateTime) {
        return Objects.isNull(dateTime) ? null : dateTime.format(DATE_TIME_FORMATTER);
    }

    /**
     * 毫秒时间戳 -> yyyy-MM-dd HH:mm:ss
     */
    public static String format(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * pattern 格式的时间 -> yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate(String date, String pattern) {
        return formatDate(date, pattern, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(String date, String fromPattern, String toPattern) {
        try {
            return format(new SimpleDateFormat(fromPattern).parse(date), toPattern);
        } catch (ParseException e) {
            // A parse failure becomes an IllegalArgumentException that carries the input text.
            throw new IllegalArgumentException("时间格式不正确: " + date, e);
        }
    }

    /**
     * 毫秒时长 -> x小时x分x秒
     */
    public static String formatTime(long millis) {
        // Milliseconds are truncated to whole seconds first, so 1999 ms prints as 1秒.
        return formatTimeSec(millis / 1000, false);
    }

    /**
     * 秒时长 -> x小时x分x秒
     */
    public static String formatTime(int seconds) {
        return formatTimeSec(seconds, false);
    }

    /**
     * 毫秒时间戳 -> pattern 格式，为空时为空串
     */
    public static String formatSSS(Long millis, String pattern) {
        return Objects.isNull(millis) ? "" : format(new Date(millis), pattern);
    }

    /**
     * 时间 -> pattern 格式，为空时为 null
     */
    public static String formatDateTo(Date date, String pattern) {
        return Objects.isNull(date) ? null : format(date, pattern);
    }

    /**
     * 今天 00:00:00.000
     */
    public static Date startOfToday() {
        // Midnight of today's local date at the fixed DEFAULT_ZONE offset.
        return Date.from(LocalDate.now().atStartOfDay(DEFAULT_ZONE).toInstant());
    }

    /**
     * 今天 23:59:59.999
     */
    public static Date endOfToday() {
        // Start of tomorrow minus one millisecond, which is the last instant of today.
        return new Date(Date.from(LocalDate.now().plusDays(1).atStartOfDay(DEFAULT_ZONE).toInstant()).getTime() - 1);
    }

    /**
     * 秒时长 -> x小时x分x秒，keepZero 为 false 时略去开头为 0 的小时、分
     */
    public static String formatTimeSec(long seconds, boolean keepZero) {
        // For example, 3725 s gives hour 1, minute 2, second 5, printed as 1小时2分5秒; with keepZero
        // false, 65 s gives 1分5秒 and 5 s gives 5秒, but 3605 s keeps the zero minute as 1小时0分5秒.
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        StringBuilder time = new StringBuilder();
        if (keepZero || hour > 0) {
            time.append(hour).append("小时");
        }
        if (keepZero || hour > 0 || minute > 0) {
            time.append(minute).append("分");
        }
        return time.append(seconds % 60).append("秒").toString();
    }

    /**
     * 两个秒级时间戳相差的天数
     */
    public static Long getTwoTimeDifference(Long startTime, Long endTime) {
        // Integer division drops partial days, so 90000 s apart is 1 day and -90000 s is -1; a
        // null argument throws on unboxing.
        return (endTime - startTime) / 86400;
    }
}
