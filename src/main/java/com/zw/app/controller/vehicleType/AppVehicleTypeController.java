/*
 * Lists vehicle categories, and the vehicle types of one category, for the app; both calls run
 * through AppControllerTemplate with their own failure message.
 */
package com.zw.app.controller.vehicleType;

import com.zw.app.service.vehicleType.AppVehicleTypeService;
import com.zw.app.util.AppControllerTemplate;
import com.zw.app.util.common.AppResultBean;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>应用描述：从业资质-车辆类别及类型</p>
 */
@Controller
@RequestMapping("/app/vehicleType")
public class AppVehicleTypeController {

    @Autowired
    private AppVehicleTypeService appVehicleTypeService;

    @RequestMapping(value = "/category/list", method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean listVehicleCategory() {
        // The method reference defers the service call so the template runs it itself.
        return AppControllerTemplate.getAppResultBean(appVehicleTypeService::listVehicleCategory, "获取车辆类别出错");
    }

    @RequestMapping(value = "/type/list", method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean listVehicleType(String categoryId) {
        // categoryId is an optional request parameter, so it arrives null when absent and is
        // passed to the service as is.
        return AppControllerTemplate.getAppResultBean(
            () -> appVehicleTypeService.listVehicleTypeByCategoryId(categoryId), "获取车辆类型出错");
    }
}
