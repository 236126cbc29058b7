/*
 * Resolves groups and organizations into monitor ids using three Redis set families that initCache
 * rebuilds from the database: group to monitor ids, organization to group ids, and username to
 * group ids. Organization lookups chain two of them, first organization to groups and then groups
 * to monitors.
 */
package com.zw.platform.basic.service.impl;

import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.GroupDTO;
import com.zw.platform.basic.dto.GroupMonitorDTO;
import com.zw.platform.basic.repository.GroupDao;
import com.zw.platform.basic.service.CacheService;
import com.zw.platform.basic.service.GroupMonitorService;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GroupMonitorServiceImpl implements GroupMonitorService, CacheService {
    @Autowired
    private GroupDao groupDao;

    @Override
    public Map<String, Set<String>> getGroupMonitorIdSet(Collection<String> groupIds) {
        // Duplicate group ids are removed first because Collectors.toMap throws on a repeated key;
        // each group keeps its own cached set.
        return groupIds.stream().distinct()
            .collect(Collectors.toMap(Function.identity(), id -> RedisHelper.getSet(RedisKeyEnum.GROUP_MONITOR.of(id))));
    }

    @Override
    public Set<String> getMonitorIdsByGroupId(Collection<String> groupIds) {
        // One Set comes back for all the groups; use getGroupMonitorIdSet when results must stay
        // split per group.
        return RedisHelper.batchGetSet(RedisKeyEnum.GROUP_MONITOR.ofs(groupIds));
    }

    @Override
    public Set<String> getMonitorIdsByOrgId(Collection<String> orgIds) {
        // For example, orgs A and B owning g1, g2 and g3 give {g1, g2, g3}, and then the monitors
        // of those three groups.
        return getMonitorIdsByGroupId(RedisHelper.batchGetSet(RedisKeyEnum.ORG_GROUP.ofs(orgIds)));
    }

    /**
     * 分组成员、组织分组、用户分组缓存
     */
    @Override
    public void initCache() {
        // All three families are wiped first, so deleted groups, organizations or users leave no
        // stale sets.
        RedisHelper.deleteScanKeys(RedisKeyEnum.GROUP_MONITOR.of("*"));
        RedisHelper.deleteScanKeys(RedisKeyEnum.ORG_GROUP.of("*"));
        RedisHelper.deleteScanKeys(RedisKeyEnum.USER_GROUP.of("*"));
        groupDao.getAllGroupMonitor().stream().collect(Collectors.groupingBy(GroupMonitorDTO::getGroupId,
                Collectors.mapping(GroupMonitorDTO::getMonitorId, Collectors.toSet())))
            .forEach((groupId, monitorIds) -> RedisHelper.addToSet(RedisKeyEnum.GROUP_MONITOR.of(groupId), monitorIds));
        groupDao.getAll().stream().collect(Collectors.groupingBy(GroupDTO::getOrgId,
                Collectors.mapping(GroupDTO::getId, Collectors.toSet())))
            .forEach((orgId, groupIds) -> RedisHelper.addToSet(RedisKeyEnum.ORG_GROUP.of(orgId), groupIds));
        // Rows are maps with username and groupId keys, and the sets are keyed by username.
        groupDao.getAllUserGroup().stream().collect(Collectors.groupingBy(row -> row.get("username"),
                Collectors.mapping(row -> row.get("groupId"), Collectors.toSet())))
            .forEach((username, groupIds) -> RedisHelper.addToSet(RedisKeyEnum.USER_GROUP.of(username), groupIds));
    }
}
