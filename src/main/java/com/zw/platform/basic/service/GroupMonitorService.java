/*
 * Contract for resolving groups, or organizations through their groups, into the ids of the
 * monitors they contain.
 */
package com.zw.platform.basic.service;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface GroupMonitorService {
    /**
     * 分组id -> 分组下的监控对象id
     */
    Map<String, Set<String>> getGroupMonitorIdSet(Collection<String> groupIds);

    Set<String> getMonitorIdsByGroupId(Collection<String> groupIds);

    /**
     * 组织下所有分组的监控对象
     */
    Set<String> getMonitorIdsByOrgId(Collection<String> orgIds);
}
