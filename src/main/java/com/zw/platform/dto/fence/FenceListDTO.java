/*
 * Carries one fence list entry as three strings (an id, a name and a type) through plain getters
 * and setters with no validation.
 */
package com.zw.platform.dto.fence;

/**
 * @description: 围栏列表
 */
public class FenceListDTO {
    private String fenceInfoId;
    private String fenceName;
    /**
     * The type is plain text, so any value is accepted.
     */
    private String fenceType;

    public String getFenceInfoId() {
        return fenceInfoId;
    }

    public String getFenceName() {
        return fenceName;
    }

    public String getFenceType() {
        return fenceType;
    }

    public void setFenceInfoId(String fenceInfoId) {
        this.fenceInfoId = fenceInfoId;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public void setFenceType(String fenceType) {
        this.fenceType = fenceType;
    }
}
