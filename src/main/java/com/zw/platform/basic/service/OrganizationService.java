package com.zw.platform.basic.service;

import com.zw.platform.domain.core.OrganizationLdap;

import java.util.List;

public interface OrganizationService {
    List<OrganizationLdap> getAllOrganization();

    /**
     * 组织及其所有下级组织
     */
    List<OrganizationLdap> getOrgListByUuid(String uuid);
}
