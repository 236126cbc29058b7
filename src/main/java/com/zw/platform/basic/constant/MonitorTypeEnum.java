/*
 * Monitor object kinds, each with a string type code and an English name.
 */
package com.zw.platform.basic.constant;

import java.util.Arrays;

/**
 * 监控对象类型
 */
public enum MonitorTypeEnum {
    VEHICLE("0", "vehicle"),
    PEOPLE("1", "people"),
    THING("2", "thing");

    private final String type;

    private final String enName;

    MonitorTypeEnum(String type, String enName) {
        this.type = type;
        this.enName = enName;
    }

    public String getType() {
        return type;
    }

    public String getEnName() {
        return enName;
    }

    /**
     * Derived from the English name; for example, VEHICLE gives vehicleSkin.
     */
    public String getIconSkin() {
        return enName + "Skin";
    }

    public static MonitorTypeEnum getByType(String type) {
        // Linear scan over the constants. An unknown or null code returns null instead of
        // throwing.
        return Arrays.stream(values()).filter(value -> value.type.equals(type)).findFirst().orElse(null);
    }
}
