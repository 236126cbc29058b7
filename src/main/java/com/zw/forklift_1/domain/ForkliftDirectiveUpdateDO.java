/*
 * Holds a relatedId paired with a directiveId, both nullable, through plain getters and setters
 * that perform no checks.
 */
package com.zw.forklift_1.domain;

public class ForkliftDirectiveUpdateDO {

    private Long relatedId;

    private String directiveId;

    public Long getRelatedId() {
        return relatedId;
    }

    public String getDirectiveId() {
        return directiveId;
    }

    public void setRelatedId(Long relatedId) {
        this.relatedId = relatedId;
    }

    public void setDirectiveId(String directiveId) {
        this.directiveId = directiveId;
    }
}
