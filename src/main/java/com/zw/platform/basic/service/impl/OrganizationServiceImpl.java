/*
 * Serves organization lookups from the database and rebuilds one Redis hash per organization at
 * startup. Subtree queries go by entry DN, so getOrgListByUuid first resolves the uuid to its
 * record. getOrgIdsByOrgName builds on getOrgByUuids, which loads all organizations and keeps
 * those whose uuid is among the given ids.
 */
package com.zw.platform.basic.service.impl;

import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.repository.OrganizationDao;
import com.zw.platform.basic.service.CacheService;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.domain.core.OrganizationLdap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrganizationServiceImpl implements OrganizationService, CacheService {
    @Autowired
    private OrganizationDao organizationDao;

    @Override
    public List<OrganizationLdap> getAllOrganization() {
        return organizationDao.getAll();
    }

    @Override
    public List<OrganizationLdap> getOrgListByUuid(String uuid) {
        OrganizationLdap org = organizationDao.getByUuid(uuid);
        // An unknown uuid gives an empty, modifiable list rather than null.
        return Objects.isNull(org) ? new ArrayList<>() : organizationDao.getOrgAndChildren(org.getEntryDN());
    }

    @Override
    public OrganizationLdap getOrganizationByUuid(String uuid) {
        return organizationDao.getByUuid(uuid);
    }

    @Override
    public String getOrgNameByUuid(String uuid) {
        OrganizationLdap org = organizationDao.getByUuid(uuid);
        // Only the name is returned; an unknown uuid yields null instead of throwing.
        return Objects.isNull(org) ? null : org.getName();
    }

    @Override
    public List<OrganizationLdap> getOrgChildList(String entryDN) {
        return organizationDao.getOrgAndChildren(entryDN);
    }

    @Override
    public Map<String, OrganizationLdap> getOrgByUuids(Collection<String> uuids) {
        // Loads the whole table and filters in memory. Uuids with no organization are left out of
        // the map, and a repeated uuid would make toMap throw.
        return organizationDao.getAll().stream().filter(org -> uuids.contains(org.getUuid()))
            .collect(Collectors.toMap(OrganizationLdap::getUuid, Function.identity()));
    }

    @Override
    public List<String> getOrgIdsByOrgName(String orgName, Collection<String> orgIds) {
        // Substring match on the name; for example, orgName "East" keeps "East Fleet" and
        // "Northeast" but not "West Depot".
        return getOrgByUuids(orgIds).values().stream().filter(org -> org.getName().contains(orgName))
            .map(OrganizationLdap::getUuid).collect(Collectors.toList());
    }

    @Override
    public String getUUIDByCode(String code) {
        return organizationDao.getUuidByCode(code);
    }

    /**
     * 组织信息缓存
     */
    @Override
    public void initCache() {
        // Every organization hash is wiped first, so removed organizations leave no stale entry.
        RedisHelper.deleteScanKeys(RedisKeyEnum.ORGANIZATION_INFO.of("*"));
        organizationDao.getAll().forEach(org -> {
            // Each hash holds id, name, entryDN and pid, and is written one organization at a time
            // rather than in a batch.
            Map<String, String> orgInfo = new HashMap<>();
            orgInfo.put("id", org.getUuid());
            orgInfo.put("name", org.getName());
            orgInfo.put("entryDN", org.getEntryDN());
            orgInfo.put("pid", org.getPid());
            RedisHelper.addToHash(RedisKeyEnum.ORGANIZATION_INFO.of(org.getUuid()), orgInfo);
        });
    }
}
