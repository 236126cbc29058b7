/*
 * Holds a user's id, login name, password, organization id and role list.
 */
package com.zw.platform.basic.dto;

import java.util.List;

import lombok.Data;

/**
 * 用户
 */
@Data
public class UserDTO {
    private String id;

    private String username;

    private String password;

    private String orgId;

    private List<String> roles;
}
