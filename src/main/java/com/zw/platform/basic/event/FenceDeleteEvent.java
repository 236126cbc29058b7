/*
 * Spring application event announcing that fences were deleted; it carries the deleted fences' id
 * set exactly as the constructor received it, without copying it.
 */
package com.zw.platform.basic.event;

import java.util.Set;

import org.springframework.context.ApplicationEvent;

/**
 * <p>Description:围栏删除事件 <p>
 */
public class FenceDeleteEvent extends ApplicationEvent {


    private final Set<String> fenceInfoId;

    /**
     * Create a new ApplicationEvent.
     *
     * @param source 事件监听对象
     */
    public FenceDeleteEvent(Object source, Set<String> fenceInfoId) {
        super(source);
        this.fenceInfoId = fenceInfoId;
    }

    public Set<String> getFenceInfoId() {
        return fenceInfoId;
    }

}
