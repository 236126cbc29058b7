/*
 * Small string helpers built on commons-lang StringUtils.
 */
package com.zw.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {
    public static boolean isNotBlank(String str) {
        return StringUtils.isNotBlank(str);
    }

    /**
     * 按逗号拆分，返回可修改的列表
     */
    public static List<String> dotSplit(String str) {
        // String.split drops trailing empty pieces but keeps inner ones, so "a,,b," gives [a, "",
        // b]. The copy into ArrayList makes the list resizable.
        return StringUtils.isBlank(str) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(str.split(",")));
    }
}
