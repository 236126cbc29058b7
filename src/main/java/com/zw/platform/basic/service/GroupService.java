/*
 * Contract for listing groups that belong to an organization or match a set of ids.
 */
package com.zw.platform.basic.service;

import com.zw.platform.basic.dto.GroupDTO;

import java.util.Collection;
import java.util.List;

public interface GroupService {
    List<GroupDTO> getGroupsByOrgId(String orgId);

    List<GroupDTO> getGroupsById(Collection<String> ids);
}
