package com.zw.platform.basic.repository;

import com.zw.platform.domain.core.Group;
import com.zw.platform.domain.core.Resource;
import org.apache.ibatis.annotations.Param;

import java.util.Collection;
import java.util.List;

public interface RoleDao {
    List<Group> getByUserId(String userId);

    List<Resource> getMenuByRoles(@Param("roleIds") Collection<String> roleIds);
}
