package com.zw.platform.domain.core;

import lombok.Data;

/**
 * 菜单资源：sortOrder 为资源码，editable 为角色可否编辑(1 可以)
 */
@Data
public class Resource {
    private Integer sortOrder;

    private Integer editable;
}
