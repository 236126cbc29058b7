/*
 * Converts an AlarmParameterItemDO into a map of alarm type to JSON text for caching and a map of
 * numeric parameter id to value for the terminal.
 */
package com.zw.platform.util.alarm.template;

import com.alibaba.fastjson.JSON;
import com.zw.platform.domain.vas.alram.template.AlarmParameterItemDO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 报警参数模板参数的解析
 */
public class AlarmTemplateParamAnalysisUtils {
    /**
     * JT/T 808 的报警相关终端参数：报警屏蔽字...超速、疲劳驾驶、停车、碰撞侧翻的阈值(0x0050 - 0x005E)
     */
    public static final List<Integer> ALARM_PARAM_IDS = Arrays.asList(0x0050, 0x0051, 0x0052, 0x0053, 0x0054,
        0x0055, 0x0056, 0x0057, 0x0058, 0x0059, 0x005A, 0x005B, 0x005C, 0x005D, 0x005E);

    /**
     * @return 报警类型 -> 该报警的设置(json)，存入模板的 redis hash
     */
    public static Map<String, String> getParamSaveRedisContent(AlarmParameterItemDO param) {
        Map<String, String> result = new HashMap<>();
        // Each setting becomes its own JSON string under its alarm type key.
        param.getAlarmParams().forEach((alarmType, setting) -> result.put(alarmType, JSON.toJSONString(setting)));
        return result;
    }

    /**
     * @return 下发终端的参数：参数id -> 值，按参数id排序
     */
    public static Map<Integer, String> getDeviceParams(AlarmParameterItemDO param) {
        Map<Integer, String> result = new TreeMap<>();
        // Integer.decode accepts hex such as "0x0055" (85) or decimal "85"; both land on the same
        // key with the later one kept, and non-numeric ids throw NumberFormatException. The
        // TreeMap keeps ids ascending.
        param.getDeviceParams().forEach((id, value) -> result.put(Integer.decode(id), value));
        return result;
    }
}
