/*
 * Data access for vehicle categories matched by keyword and for the vehicle types within a
 * category.
 */
package com.zw.platform.basic.repository;

import com.zw.platform.basic.dto.VehicleCategoryDTO;
import com.zw.platform.basic.dto.VehicleTypeDTO;

import java.util.List;

public interface VehicleTypeDao {
    List<VehicleCategoryDTO> getCategoriesByKeyword(String keyword);

    List<VehicleTypeDTO> getByCategoryId(String categoryId);
}
