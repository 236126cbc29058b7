/*
 * Reads practitioners from the database. At startup it rebuilds two Redis caches: one info hash
 * per practitioner and one id set per organization. Both caches come from a single full load, so
 * they reflect the same snapshot.
 */
package com.zw.platform.basic.service.impl;

import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.dto.ProfessionalDTO;
import com.zw.platform.basic.repository.NewProfessionalsDao;
import com.zw.platform.basic.service.CacheService;
import com.zw.platform.basic.service.ProfessionalService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 从业人员：数据库为准，维护从业人员信息、组织下从业人员缓存
 */
@Service
public class ProfessionalServiceImpl implements ProfessionalService, CacheService {
    @Autowired
    private NewProfessionalsDao newProfessionalsDao;

    @Override
    public List<ProfessionalDTO> findByIds(Collection<String> ids, String keyword) {
        // An empty id collection returns an empty list without running a query.
        return ids.isEmpty() ? new ArrayList<>() : newProfessionalsDao.findByIds(ids, keyword);
    }

    @Override
    public void initCache() {
        // Both key families are cleared first, so deleted practitioners and emptied organizations
        // leave nothing stale behind.
        RedisHelper.deleteScanKeys(RedisKeyEnum.PROFESSIONAL_INFO.of("*"));
        RedisHelper.deleteScanKeys(RedisKeyEnum.ORGANIZATION_PROFESSIONAL_ID.of("*"));
        // Null ids and a null keyword load every practitioner, unfiltered.
        List<ProfessionalDTO> professionals = newProfessionalsDao.findByIds(null, null);
        professionals.forEach(professional -> {
            Map<String, String> info = new HashMap<>();
            info.put("id", professional.getId());
            info.put("name", professional.getName());
            info.put("orgId", professional.getOrgId());
            info.put("phone", professional.getPhone());
            RedisHelper.addToHash(RedisKeyEnum.PROFESSIONAL_INFO.of(professional.getId()), info);
        });
        // Practitioners are grouped by orgId; for example, three practitioners in org A become one
        // set of three ids. groupingBy throws if any orgId is null.
        professionals.stream().collect(Collectors.groupingBy(ProfessionalDTO::getOrgId,
                Collectors.mapping(ProfessionalDTO::getId, Collectors.toList())))
            .forEach((orgId, ids) -> RedisHelper.addToSet(RedisKeyEnum.ORGANIZATION_PROFESSIONAL_ID.of(orgId), ids));
    }
}
