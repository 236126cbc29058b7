/*
 * Converts between beans and flat string maps through fastjson.
 */
package com.zw.platform.util.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MapUtil {
    public static Object mapToObj(Map<String, String> map, Class<?> clazz) {
        // The map is copied into a HashMap for the JSONObject, and fastjson then casts each string
        // to the matching field type of clazz.
        return new JSONObject(new HashMap<>(map)).toJavaObject(clazz);
    }

    /**
     * 对象转为 字段 -> 字符串值，空值不放入
     */
    public static Map<String, String> objToMap(Object obj) {
        Map<String, String> result = new HashMap<>();
        ((JSONObject) JSON.toJSON(obj)).forEach((key, value) -> {
            if (Objects.nonNull(value)) {
                result.put(key, value.toString());
            }
        });
        return result;
    }
}
