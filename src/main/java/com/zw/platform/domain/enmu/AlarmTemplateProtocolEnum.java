/*
 * Maps alarm template category numbers to their 808 protocol. Names and device type lists can be
 * looked up by number, and a category found by device type.
 */
package com.zw.platform.domain.enmu;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 报警参数模板的终端分类：分类编号(模板的 deviceType)、名称、所含终端协议类型
 */
public enum AlarmTemplateProtocolEnum {
    T808_2013(1, ProtocolEnum.T808_2013),
    T808_2019(11, ProtocolEnum.T808_2019);

    /**
     * 分类编号 -> 名称
     */
    public static final Map<Integer, String> NUMBER_NAME_MAP = new LinkedHashMap<>();

    static {
        // The map is filled at class load in declaration order, so it iterates T808_2013 then
        // T808_2019.
        Arrays.stream(values()).forEach(value -> NUMBER_NAME_MAP.put(value.number, value.protocol.getName()));
    }

    private final int number;

    private final ProtocolEnum protocol;

    AlarmTemplateProtocolEnum(int number, ProtocolEnum protocol) {
        this.number = number;
        this.protocol = protocol;
    }

    private static AlarmTemplateProtocolEnum getByNumber(Integer number) {
        // Objects.equals makes a null number match nothing, so the result is null instead of an
        // exception.
        return Arrays.stream(values()).filter(value -> Objects.equals(value.number, number)).findFirst().orElse(null);
    }

    /**
     * 分类所含的终端协议类型，未知分类为空
     */
    public static List<Integer> getProtocolsByNumber(Integer number) {
        AlarmTemplateProtocolEnum value = getByNumber(number);
        // The protocol's string device type is parsed to an Integer; for example, number 11 gives
        // [11].
        return value == null ? Collections.emptyList()
            : Collections.singletonList(Integer.valueOf(value.protocol.getDeviceType()));
    }

    public static Integer getNumberByDeviceType(int deviceType) {
        // Checks each category's list in declaration order and returns the first number whose list
        // contains deviceType, or null. For example, device type 1 gives 1.
        return Arrays.stream(values()).filter(value -> getProtocolsByNumber(value.number).contains(deviceType))
            .map(value -> value.number).findFirst().orElse(null);
    }

    public static String getNameByNumber(Integer number) {
        // Reads the prebuilt map, so an unknown or null number gives null.
        return NUMBER_NAME_MAP.get(number);
    }
}
