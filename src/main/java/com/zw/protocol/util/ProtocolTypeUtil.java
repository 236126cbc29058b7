/*
 * Identifies terminals on the 2019 edition of the 808 protocol by their device-type string.
 */
package com.zw.protocol.util;

import com.zw.platform.domain.enmu.ProtocolEnum;

import java.util.Collections;
import java.util.Set;

/**
 * 终端协议类型
 */
public class ProtocolTypeUtil {
    /**
     * 2019 版 808 协议的终端类型
     */
    public static Set<String> getAll2019Protocol() {
        return Collections.singleton(ProtocolEnum.T808_2019.getDeviceType());
    }

    public static boolean checkDeviceType2019(String deviceType) {
        // Exact, case-sensitive string match against that single type.
        return getAll2019Protocol().contains(deviceType);
    }
}
