/*
 * Serves role lookups by passing each call straight to RoleDao. It returns the groups a user
 * belongs to and the menu resources granted to a list of role ids.
 */
package com.zw.platform.basic.service.impl;

import com.zw.platform.basic.repository.RoleDao;
import com.zw.platform.basic.service.RoleService;
import com.zw.platform.domain.core.Group;
import com.zw.platform.domain.core.Resource;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RoleServiceImpl implements RoleService {
    @Autowired
    private RoleDao roleDao;

    @Override
    public Collection<Group> getByMemberNameStr(String userId) {
        return roleDao.getByUserId(userId);
    }

    @Override
    public List<Resource> getMenuByRoles(List<String> roleIds) {
        return roleDao.getMenuByRoles(roleIds);
    }
}
