/*
 * Data access for groups and their monitor and user memberships. The whole-table reads getAll,
 * getAllGroupMonitor and getAllUserGroup feed GroupMonitorServiceImpl.initCache, and getAll also
 * backs GroupServiceImpl's id filter. The remaining methods answer per-organization or per-user
 * queries and remove a monitor from groups.
 */
package com.zw.platform.basic.repository;

import com.zw.platform.basic.dto.GroupDTO;
import com.zw.platform.basic.dto.GroupMonitorDTO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface GroupDao {
    /**
     * 组织下分配给用户的分组，searchValue 为分组名称模糊条件
     */
    List<GroupDTO> getUserGroupList(@Param("orgIds") Collection<String> orgIds, @Param("userId") String userId,
        @Param("searchValue") String searchValue);

    List<GroupDTO> getAll();

    List<GroupDTO> getGroupsByOrgId(String orgId);

    /**
     * 分配给用户的分组
     */
    List<GroupDTO> getUserGroups(String userId);

    /**
     * 监控对象移出所有分组
     */
    void deleteMonitor(String monitorId);

    List<GroupMonitorDTO> getAllGroupMonitor();

    /**
     * 用户名与分组id：username、groupId
     */
    List<Map<String, String>> getAllUserGroup();
}
