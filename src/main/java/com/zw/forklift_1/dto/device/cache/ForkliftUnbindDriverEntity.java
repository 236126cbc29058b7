/*
 * Cached record for an unbind-driver command, built on the common instruction reply type, holding
 * an unbind type code and a binding id.
 */
package com.zw.forklift_1.dto.device.cache;

/**
 * <p>
 * Description: 解绑司机
 * </p>
 */
public class ForkliftUnbindDriverEntity extends ForkliftCurrencyAnswerCacheEntity {
    private Integer unbindType;
    private String bindId;

    /**
     * Leaves both fields null until the setters are called.
     */
    public ForkliftUnbindDriverEntity() {
    }

    /**
     * Sets both fields at once; null arguments are stored as given.
     */
    public ForkliftUnbindDriverEntity(Integer unbindType, String bindId) {
        this.unbindType = unbindType;
        this.bindId = bindId;
    }

    public Integer getUnbindType() {
        return unbindType;
    }

    public String getBindId() {
        return bindId;
    }

    public void setUnbindType(Integer unbindType) {
        this.unbindType = unbindType;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }
}
