package com.zw.platform.basic.service;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface GroupMonitorService {
    /**
     * 分组id -> 分组下的监控对象id
     */
    Map<String, Set<String>> getGroupMonitorIdSet(Collection<String> groupIds);
}
