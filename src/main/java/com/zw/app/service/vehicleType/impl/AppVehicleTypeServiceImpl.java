/*
 * Serves vehicle categories and vehicle types to the app by reading them from the platform
 * category and type services. Each record is copied into a slimmer app DTO that holds only its id
 * and name. Both methods return a new empty list when the platform service returns null or
 * nothing, so callers never get null back.
 */
package com.zw.app.service.vehicleType.impl;

import com.zw.app.dto.AppVehicleCategoryListDTO;
import com.zw.app.dto.AppVehicleTypeListDTO;
import com.zw.app.service.vehicleType.AppVehicleTypeService;
import com.zw.platform.basic.dto.VehicleCategoryDTO;
import com.zw.platform.basic.dto.VehicleTypeDTO;
import com.zw.platform.basic.service.VehicleCategoryService;
import com.zw.platform.basic.service.VehicleTypeService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppVehicleTypeServiceImpl implements AppVehicleTypeService {

    @Autowired
    private VehicleCategoryService vehicleCategoryService;

    @Autowired
    private VehicleTypeService vehicleTypeService;

    @Override
    public List<AppVehicleCategoryListDTO> listVehicleCategory() {
        // A null keyword is passed, so no keyword is applied to this call.
        List<VehicleCategoryDTO> allVehicleCategory = vehicleCategoryService.getAllByKeyword(null);
        // Covers both a null and an empty result; the stream below would fail on null.
        if (CollectionUtils.isEmpty(allVehicleCategory)) {
            return new ArrayList<>();
        }
        return allVehicleCategory.stream()
                .map(entity -> {
                    AppVehicleCategoryListDTO appDTO = new AppVehicleCategoryListDTO();
                    appDTO.setId(entity.getId());
                    appDTO.setCategory(entity.getCategory());
                    return appDTO;
                })
                .collect(Collectors.toList());
    }

    @Override
    public List<AppVehicleTypeListDTO> listVehicleTypeByCategoryId(String categoryId) {
        // The category id is handed on as given, with no blank or null check here.
        List<VehicleTypeDTO> vehicleTypes = vehicleTypeService.getByCategoryId(categoryId);
        if (CollectionUtils.isEmpty(vehicleTypes)) {
            return new ArrayList<>();
        }
        return vehicleTypes.stream()
                .map(entity -> {
                    AppVehicleTypeListDTO appVehicleTypeDTO = new AppVehicleTypeListDTO();
                    appVehicleTypeDTO.setId(entity.getId());
                    // The platform's type field is exposed to the app under the name vehicleType.
                    appVehicleTypeDTO.setVehicleType(entity.getType());
                    return appVehicleTypeDTO;
                })
                .collect(Collectors.toList());
    }
}
