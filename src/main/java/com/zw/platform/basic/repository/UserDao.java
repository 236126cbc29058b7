/*
 * Data access that returns a user record looked up by login name.
 */
package com.zw.platform.basic.repository;

import com.zw.platform.basic.dto.UserDTO;

public interface UserDao {
    UserDTO getByUsername(String username);
}
