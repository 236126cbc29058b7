/*
 * Contract for listing vehicle categories whose names contain a keyword.
 */
package com.zw.platform.basic.service;

import com.zw.platform.basic.dto.VehicleCategoryDTO;

import java.util.List;

public interface VehicleCategoryService {
    /**
     * 名称包含 keyword(为空时全部)的车辆类别
     */
    List<VehicleCategoryDTO> getAllByKeyword(String keyword);
}
