/*
 * Maps an alarm type code to a display name from a fixed table.
 */
package com.zw.platform.util.common;

import java.util.Map;
import java.util.Objects;

/**
 * 报警类型名称
 */
public class AlarmTypeUtil {
    private static final Map<Integer, String> ALARM_TYPE_NAMES = Map.of(62005, "驶出作业区域报警");

    /**
     * @return 报警类型的名称，未知的类型返回类型编号
     */
    public static String getAlarmType(Integer alarmType) {
        // Null gives an empty string, and a code missing from the table, such as 100, comes back
        // as "100".
        return Objects.isNull(alarmType) ? "" : ALARM_TYPE_NAMES.getOrDefault(alarmType, String.valueOf(alarmType));
    }
}
