package com.zw.platform.basic.service;

import com.zw.platform.domain.core.OrganizationLdap;

import java.util.List;

public interface UserService {
    /**
     * 当前用户所属组织
     */
    OrganizationLdap getCurrentUserOrg();

    /**
     * 当前用户所属组织及其下级组织的id
     */
    List<String> getCurrentUserOrgIds();
}
