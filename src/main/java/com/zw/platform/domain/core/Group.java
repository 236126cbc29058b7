/*
 * Role record that carries only its id; RoleDao returns these for a user.
 */
package com.zw.platform.domain.core;

import lombok.Data;

/**
 * 角色
 */
@Data
public class Group {
    private String id;
}
