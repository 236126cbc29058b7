package com.zw.platform.basic.service.impl;

import com.zw.platform.basic.repository.OrganizationDao;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.domain.core.OrganizationLdap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Service
public class OrganizationServiceImpl implements OrganizationService {
    @Autowired
    private OrganizationDao organizationDao;

    @Override
    public List<OrganizationLdap> getAllOrganization() {
        return organizationDao.getAll();
    }

    @Override
    public List<OrganizationLdap> getOrgListByUuid(String uuid) {
        OrganizationLdap org = organizationDao.getByUuid(uuid);
        return Objects.isNull(org) ? new ArrayList<>() : organizationDao.getOrgAndChildren(org.getEntryDN());
    }
}
