/*
 * Contract for fetching practitioners by id, optionally narrowed by a name keyword.
 */
package com.zw.platform.basic.service;

import com.zw.platform.basic.dto.ProfessionalDTO;

import java.util.Collection;
import java.util.List;

public interface ProfessionalService {
    /**
     * 按id查从业人员
     *
     * @param keyword 姓名包含的关键字，为空不筛选
     */
    List<ProfessionalDTO> findByIds(Collection<String> ids, String keyword);
}
