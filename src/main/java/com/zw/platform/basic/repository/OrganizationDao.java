/*
 * Data access for organizations stored as OrganizationLdap records, looked up by uuid, entry DN or
 * organization code.
 */
package com.zw.platform.basic.repository;

import com.zw.platform.domain.core.OrganizationLdap;

import java.util.List;

public interface OrganizationDao {
    List<OrganizationLdap> getAll();

    OrganizationLdap getByUuid(String uuid);

    /**
     * 组织本身及其所有下级组织
     */
    List<OrganizationLdap> getOrgAndChildren(String entryDN);

    String getUuidByCode(String code);
}
