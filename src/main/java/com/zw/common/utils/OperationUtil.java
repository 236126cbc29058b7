/*
 * Rounds Double values through BigDecimal and builds percentages and quotients that give 0 when
 * the divisor is 0, so callers never get Infinity or NaN from a zero divisor.
 */
package com.zw.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

/**
 * 数值运算：roundDown 为 true 时舍去多余的小数位，否则四舍五入
 */
public class OperationUtil {
    /**
     * 保留 scale 位小数，为空时为空
     */
    public static Double preservedDecimalPlace(Double value, boolean roundDown, int scale) {
        if (Objects.isNull(value)) {
            return null;
        }
        // BigDecimal.valueOf uses the shortest decimal text of the double, so 2.675 stays 2.675.
        // With scale 2 it becomes 2.68 with HALF_UP, or 2.67 with DOWN.
        return BigDecimal.valueOf(value).setScale(scale, roundDown ? RoundingMode.DOWN : RoundingMode.HALF_UP)
            .doubleValue();
    }

    /**
     * 百分比 numerator / denominator * 100，保留 scale 位小数；分母为 0 时为 0
     */
    public static Double calculateRate(Double numerator, Double denominator, boolean roundDown, int scale) {
        // Example: numerator 1 and denominator 3, with scale 2 and no round-down, gives 100 / 3 =
        // 33.333…, which becomes 33.33.
        if (denominator == 0) {
            return 0D;
        }
        return preservedDecimalPlace(numerator * 100 / denominator, roundDown, scale);
    }

    /**
     * 不用科学计数法、去掉末尾的 0，为空时为空串
     */
    public static String doubleConvertToString(Double value) {
        // For example, 1.50 gives "1.5" and 1.0E7 gives "10000000".
        return Objects.isNull(value) ? "" : BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * dividend / divisor，保留 scale 位小数；除数为 0 时为 0
     */
    public static Double doubleDivision(double dividend, double divisor, boolean roundDown, int scale) {
        // Example: 7 / 2 with scale 0 gives 4 under HALF_UP and 3 under DOWN.
        return divisor == 0 ? 0D : preservedDecimalPlace(dividend / divisor, roundDown, scale);
    }
}
