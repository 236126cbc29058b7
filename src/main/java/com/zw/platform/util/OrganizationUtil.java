/*
 * Finds the prefecture-level part of an area name.
 */
package com.zw.platform.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 组织的行政区划
 */
public class OrganizationUtil {
    /**
     * 省级之后的第一级：地级市、地区、自治州或盟
     */
    private static final Pattern PREFECTURE_LEVEL_CITY =
        Pattern.compile("^(?:.+?(?:省|自治区|特别行政区))?(.+?(?:市|地区|自治州|盟))");

    /**
     * 行政区划名称(如 西藏自治区拉萨市城关区)中的地级市，没有时为原名称
     */
    public static String getOrgPrefectureLevelCity(String areaName) {
        Matcher matcher = PREFECTURE_LEVEL_CITY.matcher(areaName);
        // The optional province prefix is skipped and group 1 ends at the first suffix, so
        // 广东省深圳市南山区 gives 深圳市.
        return matcher.find() ? matcher.group(1) : areaName;
    }
}
