/*
 * Data access for practitioners. ProfessionalServiceImpl.initCache loads every practitioner by
 * passing null for both findByIds arguments. getProfessionalsByNames returns domain objects for a
 * set of names.
 */
package com.zw.platform.basic.repository;

import com.zw.platform.basic.domain.ProfessionalDO;
import com.zw.platform.basic.dto.ProfessionalDTO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface NewProfessionalsDao {
    List<ProfessionalDO> getProfessionalsByNames(@Param("names") Collection<String> names);

    /**
     * @param ids     为 null 时查全部
     * @param keyword 姓名包含的关键字，为空不筛选
     */
    List<ProfessionalDTO> findByIds(@Param("ids") Collection<String> ids, @Param("keyword") String keyword);
}
