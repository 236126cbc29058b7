/*
 * Spring application event carrying the binding data of a newly added monitor, terminal and SIM
 * binding; the source is the publishing object.
 */
package com.zw.platform.basic.event;

import com.zw.platform.basic.dto.BindDTO;

import org.springframework.context.ApplicationEvent;

/**
 * 监控对象绑定(终端、SIM卡)新增
 */
public class ConfigAddEvent extends ApplicationEvent {
    private final BindDTO bindDTO;

    public ConfigAddEvent(Object source, BindDTO bindDTO) {
        super(source);
        this.bindDTO = bindDTO;
    }

    public BindDTO getBindDTO() {
        return bindDTO;
    }
}
