/*
 * Trims an organization list to the requested organizations plus all of their ancestors by
 * comparing LDAP distinguished names.
 */
package com.zw.platform.basic.util;

import com.zw.platform.domain.core.OrganizationLdap;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class OrganizationUtil {
    /**
     * 保留 uuids 中的组织及其上级组织(使树连通)
     */
    public static List<OrganizationLdap> filterOrgListByUuid(List<OrganizationLdap> orgList, Collection<String> uuids) {
        // An org is kept if its DN equals a target DN or ends a target DN after a comma, which
        // makes it an ancestor. For example, target ou=a,ou=b keeps ou=a,ou=b and ou=b but not
        // ou=c.
        Set<String> targetDns = orgList.stream().filter(org -> uuids.contains(org.getUuid()))
            .map(OrganizationLdap::getEntryDN).collect(Collectors.toSet());
        return orgList.stream().filter(org -> targetDns.stream()
                .anyMatch(dn -> dn.equals(org.getEntryDN()) || dn.endsWith("," + org.getEntryDN())))
            .collect(Collectors.toList());
    }
}
