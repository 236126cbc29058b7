/*
 * Contract for listing the vehicle types within one category.
 */
package com.zw.platform.basic.service;

import com.zw.platform.basic.dto.VehicleTypeDTO;

import java.util.List;

public interface VehicleTypeService {
    List<VehicleTypeDTO> getByCategoryId(String categoryId);
}
