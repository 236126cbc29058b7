/*
 * Check record list item: the stored check entity plus the handler's username and the handling
 * time. The accessors are written by hand rather than generated by Lombok.
 */
package com.zw.forklift_1.dto.check;

import com.zw.forklift_1.domain.ForkliftStartingCheckDO;

import java.time.LocalDateTime;

/**
 * 出车检查记录列表项
 */
public class ForkliftStartingCheckDTO extends ForkliftStartingCheckDO {
    /**
     * 处理人
     */
    private String handleUsername;

    /**
     * Paired with handleUsername; both are extra columns on top of the inherited check fields.
     */
    private LocalDateTime handleTime;

    public String getHandleUsername() {
        return handleUsername;
    }

    public void setHandleUsername(String handleUsername) {
        this.handleUsername = handleUsername;
    }

    public LocalDateTime getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(LocalDateTime handleTime) {
        this.handleTime = handleTime;
    }
}
