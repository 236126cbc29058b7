/*
 * Serves vehicle categories and vehicle types from one DAO, so one bean fills both service
 * interfaces. Categories are searched by keyword and types are listed by category id, each call
 * going straight to VehicleTypeDao.
 */
package com.zw.platform.basic.service.impl;

import com.zw.platform.basic.dto.VehicleCategoryDTO;
import com.zw.platform.basic.dto.VehicleTypeDTO;
import com.zw.platform.basic.repository.VehicleTypeDao;
import com.zw.platform.basic.service.VehicleCategoryService;
import com.zw.platform.basic.service.VehicleTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleTypeServiceImpl implements VehicleTypeService, VehicleCategoryService {
    @Autowired
    private VehicleTypeDao vehicleTypeDao;

    @Override
    public List<VehicleCategoryDTO> getAllByKeyword(String keyword) {
        // How a blank or null keyword is handled depends entirely on the DAO query.
        return vehicleTypeDao.getCategoriesByKeyword(keyword);
    }

    @Override
    public List<VehicleTypeDTO> getByCategoryId(String categoryId) {
        return vehicleTypeDao.getByCategoryId(categoryId);
    }
}
