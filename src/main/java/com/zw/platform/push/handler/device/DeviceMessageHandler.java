/*
 * Turns a heading angle into one of eight Chinese compass names.
 */
package com.zw.platform.push.handler.device;

/**
 * 终端上报消息的处理
 */
public class DeviceMessageHandler {
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    /**
     * 方向角(正北为 0，顺时针 0-359 度) -> 八个方位之一
     */
    public static String getDirectionStr(int angle) {
        // floorMod folds any angle into 0-359, so -90 becomes 270, and 270/45 = 6 gives 西.
        // Rounding snaps to the nearest 45-degree sector, and % 8 wraps the top back to 北; for
        // example, 350/45 ≈ 7.78 rounds to 8, which becomes 0.
        return DIRECTIONS[(int) Math.round(Math.floorMod(angle, 360) / 45.0) % 8];
    }
}
