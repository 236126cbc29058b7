/*
 * Immutable cache entry for a work-area unbind command; it adds the area id to the general answer
 * cache entity.
 */
package com.zw.forklift_1.dto.device.cache;

/**
 * <p>
 * Description: 解除工作区域
 * </p>
 */
public class ForkliftUnbindAreaEntity extends ForkliftCurrencyAnswerCacheEntity {
    private final String areaId;

    public ForkliftUnbindAreaEntity(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaId() {
        return areaId;
    }
}
