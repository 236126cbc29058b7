/*
 * Maps plate color codes to Chinese display names, comparing codes as strings.
 */
package com.zw.platform.domain.basicinfo.enums;

import java.util.Arrays;

/**
 * 车牌颜色(JT/T 415)
 */
public enum PlateColor {
    BLUE(1, "蓝色"),
    YELLOW(2, "黄色"),
    BLACK(3, "黑色"),
    WHITE(4, "白色"),
    OTHER(9, "其他");

    private final int codeVal;

    private final String name;

    PlateColor(int codeVal, String name) {
        this.codeVal = codeVal;
        this.name = name;
    }

    public int getCodeVal() {
        return codeVal;
    }

    public String getName() {
        return name;
    }

    /**
     * 颜色编码 -> 名称，未知的编码为空串
     */
    public static String getNameOrBlankByCode(String code) {
        // Compares against the decimal text of each code, so "1" finds BLUE, while "01", " 1" or
        // null give an empty string.
        return Arrays.stream(values()).filter(color -> String.valueOf(color.codeVal).equals(code)).findFirst()
            .map(PlateColor::getName).orElse("");
    }
}
