/*
 * Spring application event carrying an operation label and the bindings as they were before
 * removal. ConfigServiceImpl.unbind publishes it with the label "unbind" after deleting the
 * bindings and updating the caches.
 */
package com.zw.platform.basic.event;

import com.zw.platform.basic.dto.BindDTO;

import java.util.List;

import org.springframework.context.ApplicationEvent;

/**
 * 监控对象解除绑定(终端、SIM卡)
 */
public class ConfigUnBindEvent extends ApplicationEvent {
    /**
     * 操作：unbind
     */
    private final String operation;

    /**
     * 解绑前的绑定信息
     */
    private final List<BindDTO> unbindList;

    public ConfigUnBindEvent(Object source, String operation, List<BindDTO> unbindList) {
        super(source);
        this.operation = operation;
        this.unbindList = unbindList;
    }

    public String getOperation() {
        return operation;
    }

    public List<BindDTO> getUnbindList() {
        return unbindList;
    }
}
