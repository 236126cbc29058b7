/*
 * Data access for roles: a user's role groups by user id, and the menu resources granted to a set
 * of role ids.
 */
package com.zw.platform.basic.repository;

import com.zw.platform.domain.core.Group;
import com.zw.platform.domain.core.Resource;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RoleDao {
    List<Group> getByUserId(String userId);

    List<Resource> getMenuByRoles(@Param("roleIds") Collection<String> roleIds);
}
