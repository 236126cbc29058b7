/*
 * Organization record whose identity is its LDAP distinguished name string.
 */
package com.zw.platform.domain.core;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;

import lombok.Data;

/**
 * 组织：entryDN 形如 ou=xxx,ou=organization，ou 为其首段的值，pid 为上级组织的 entryDN
 */
@Data
public class OrganizationLdap {
    private String uuid;

    private String name;

    private String ou;

    private String entryDN;

    private String pid;

    /**
     * 组织机构代码
     */
    private String organizationCode;

    private String address;

    /**
     * Parses entryDN anew on each call. A malformed DN becomes an IllegalStateException wrapping
     * the parse error.
     */
    public LdapName getId() {
        try {
            return new LdapName(entryDN);
        } catch (InvalidNameException e) {
            throw new IllegalStateException("组织DN不正确: " + entryDN, e);
        }
    }
}
