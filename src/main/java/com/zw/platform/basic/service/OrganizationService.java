/*
 * Contract for organization lookups: single records by uuid or code, the subtree under an
 * organization, a uuid-to-organization map for given ids, and a name search restricted to given
 * ids. The subtree methods include the organization itself as well as every level below it.
 */
package com.zw.platform.basic.service;

import com.zw.platform.domain.core.OrganizationLdap;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface OrganizationService {
    List<OrganizationLdap> getAllOrganization();

    /**
     * 组织及其所有下级组织
     */
    List<OrganizationLdap> getOrgListByUuid(String uuid);

    OrganizationLdap getOrganizationByUuid(String uuid);

    /**
     * 组织名称，组织不存在时为 null
     */
    String getOrgNameByUuid(String uuid);

    /**
     * 组织(entryDN)及其所有下级组织
     */
    List<OrganizationLdap> getOrgChildList(String entryDN);

    /**
     * 组织 uuid -> 组织
     */
    Map<String, OrganizationLdap> getOrgByUuids(Collection<String> uuids);

    /**
     * orgIds 中名称包含 orgName 的组织id
     */
    List<String> getOrgIdsByOrgName(String orgName, Collection<String> orgIds);

    /**
     * @param code 组织机构代码
     * @return 组织不存在时返回 null
     */
    String getUUIDByCode(String code);
}
