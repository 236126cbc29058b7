/*
 * Decides whether the current user may edit the app menu entry with a given sort order. Admin-role
 * users are allowed straight away. Otherwise the user's roles are looked up by user id, the menus
 * of those roles are collected, and the first menu whose sort order matches is checked for an
 * editable flag of 1.
 */
package com.zw.app.service.personalCenter.impl;

import com.zw.app.service.personalCenter.AppUserService;
import com.zw.platform.basic.dto.UserDTO;
import com.zw.platform.basic.service.RoleService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.domain.core.Group;
import com.zw.platform.domain.core.Resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppUserServiceImpl implements AppUserService {

    @Autowired
    private RoleService roleService;

    @Autowired
    private UserService userService;

    @Override
    public boolean checkRoleMenuIsEditable(int resourceCode) throws Exception{
        // Admins skip every lookup below, so they get true even for a code that matches no menu.
        if (userService.isAdminRole()) {
            return true;
        }
        UserDTO currentUserInfo = userService.getCurrentUserInfo();
        if (Objects.isNull(currentUserInfo)) {
            return false;
        }
        // Roles are found by member name using the user's id as a string, and each role's id is
        // then passed on as its "name".
        Collection<Group> roles = roleService.getByMemberNameStr(currentUserInfo.getId().toString());
        if (CollectionUtils.isEmpty(roles)) {
            return false;
        }
        List<String> currentRoleNames = new ArrayList<>();
        for (Group role : roles) {
            currentRoleNames.add(role.getId().toString());
        }
        List<Resource> resources = roleService.getMenuByRoles(currentRoleNames);
        if (CollectionUtils.isEmpty(resources)) {
            return false;
        }
        // The lookup matches on the menu's sort order, not its id; if several menus share one sort
        // order, only the first in list order counts.
        Optional<Resource> targetResource = resources.stream().filter(resource -> resource.getSortOrder().equals(resourceCode)).findFirst();
        // No match, or a match whose editable flag is anything other than 1, gives false.
        return targetResource.filter(resource -> resource.getEditable() == 1).isPresent();
    }
}
