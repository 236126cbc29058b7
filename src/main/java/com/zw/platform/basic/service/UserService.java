package com.zw.platform.basic.service;

import com.zw.platform.domain.core.OrganizationLdap;

import java.util.List;
import java.util.Set;

public interface UserService {
    /**
     * 当前用户所属组织
     */
    OrganizationLdap getCurrentUserOrg();

    /**
     * 当前用户所属组织及其下级组织的id
     */
    List<String> getCurrentUserOrgIds();

    /**
     * 当前用户所属组织及其下级组织
     */
    List<OrganizationLdap> getCurrentUseOrgList();

    /**
     * 当前用户id
     */
    String getCurrentUserUuid();

    /**
     * 当前用户所属组织及其下级组织的车辆id
     */
    Set<String> getCurrentUserOrgVehicleIds();

    /**
     * 分配给当前用户的分组id
     */
    Set<String> getCurrentUserGroupIds();

    /**
     * 当前用户分组下的监控对象id
     */
    Set<String> getCurrentUserMonitorIds();

    /**
     * 当前用户分组下的车辆id
     */
    Set<String> getCurrentVehicleIds();

    /**
     * 当前用户所属组织及其下级组织的从业人员id
     */
    Set<String> getCurrentUserProfessionals();
}
