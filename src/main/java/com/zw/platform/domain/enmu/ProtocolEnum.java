/*
 * Pairs each 808 protocol version with its device type code, stored as a string, and its display
 * name.
 */
package com.zw.platform.domain.enmu;

/**
 * 终端(808)协议类型
 */
public enum ProtocolEnum {
    T808_2013("1", "JT/T808-2013"),
    T808_2019("11", "JT/T808-2019");

    /**
     * 2013、2019 版 808 协议的终端类型
     */
    public static final String[] PROTOCOL_TYPE_808_2013_STR = {T808_2013.deviceType};

    /**
     * Each array holds one device type code read from the constant itself, so the two never
     * disagree.
     */
    public static final String[] PROTOCOL_TYPE_808_2019_STR = {T808_2019.deviceType};

    private final String deviceType;

    private final String name;

    ProtocolEnum(String deviceType, String name) {
        this.deviceType = deviceType;
        this.name = name;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getName() {
        return name;
    }
}
