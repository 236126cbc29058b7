package com.zw.forklift_1.dto.device.cache;

/**
 * <p>
 * Description: 叉车通用指令返回
 * </p>
 */
public class ForkliftCurrencyAnswerCacheEntity {
}
