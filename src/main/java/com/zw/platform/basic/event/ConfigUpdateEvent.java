/*
 * Spring application event carrying a monitor's binding data after its terminal or SIM binding was
 * changed, for listeners to react to.
 */
package com.zw.platform.basic.event;

import com.zw.platform.basic.dto.BindDTO;

import org.springframework.context.ApplicationEvent;

/**
 * 监控对象绑定(终端、SIM卡)修改
 */
public class ConfigUpdateEvent extends ApplicationEvent {
    /**
     * 修改后的绑定信息
     */
    private final BindDTO curBindDTO;

    public ConfigUpdateEvent(Object source, BindDTO curBindDTO) {
        super(source);
        this.curBindDTO = curBindDTO;
    }

    public BindDTO getCurBindDTO() {
        return curBindDTO;
    }
}
