/*
 * App-facing service for the occupational-qualification screens: lists vehicle categories, and
 * lists the vehicle types that belong to one category.
 */
package com.zw.app.service.vehicleType;

import com.zw.app.dto.AppVehicleCategoryListDTO;
import com.zw.app.dto.AppVehicleTypeListDTO;

import java.util.List;

public interface AppVehicleTypeService {

    /**
     * listVehicleCategory
     * app 从业资质-获取车辆类别信息
     * */
    List<AppVehicleCategoryListDTO> listVehicleCategory();

    /**
     * listVehicleTypeByCategoryId
     * app 从业资质-获取车辆类型信息
     * */
    List<AppVehicleTypeListDTO> listVehicleTypeByCategoryId(String categoryId);
}
