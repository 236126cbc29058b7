/*
 * Contract for a user's roles and for the menu resources those roles grant, keyed by user id and
 * role ids.
 */
package com.zw.platform.basic.service;

import com.zw.platform.domain.core.Group;
import com.zw.platform.domain.core.Resource;

import java.util.Collection;
import java.util.List;

public interface RoleService {
    /**
     * 用户(id)的角色
     */
    Collection<Group> getByMemberNameStr(String userId);

    /**
     * 角色可用的菜单，多个角色都有的菜单只要有一个可编辑就可编辑
     */
    List<Resource> getMenuByRoles(List<String> roleIds);
}
