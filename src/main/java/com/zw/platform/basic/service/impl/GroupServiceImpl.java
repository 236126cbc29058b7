/*
 * Serves group lookups from the database: by organization, by a set of ids, and the current user's
 * groups as an id-to-name map. The current user's id comes from UserService.
 */
package com.zw.platform.basic.service.impl;

import com.zw.platform.basic.dto.GroupDTO;
import com.zw.platform.basic.repository.GroupDao;
import com.zw.platform.basic.service.GroupService;
import com.zw.platform.basic.service.UserGroupService;
import com.zw.platform.basic.service.UserService;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GroupServiceImpl implements GroupService, UserGroupService {
    @Autowired
    private GroupDao groupDao;

    @Autowired
    private UserService userService;

    @Override
    public List<GroupDTO> getGroupsByOrgId(String orgId) {
        return groupDao.getGroupsByOrgId(orgId);
    }

    @Override
    public List<GroupDTO> getGroupsById(Collection<String> ids) {
        // Loads every group and filters in memory; ids with no matching group are simply absent
        // from the result.
        return groupDao.getAll().stream().filter(group -> ids.contains(group.getId())).collect(Collectors.toList());
    }

    @Override
    public Map<String, String> getGroupMap() {
        // Collectors.toMap throws IllegalStateException if a group id repeats and
        // NullPointerException on a null name.
        return groupDao.getUserGroups(userService.getCurrentUserUuid()).stream()
            .collect(Collectors.toMap(GroupDTO::getId, GroupDTO::getName));
    }
}
