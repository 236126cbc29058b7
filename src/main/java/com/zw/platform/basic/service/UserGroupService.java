/*
 * Contract for the current user's groups as an id-to-name map.
 */
package com.zw.platform.basic.service;

import java.util.Map;

public interface UserGroupService {
    /**
     * 当前用户的分组：分组id -> 分组名称
     */
    Map<String, String> getGroupMap();
}
