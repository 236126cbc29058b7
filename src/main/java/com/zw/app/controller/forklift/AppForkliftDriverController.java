/*
 * Serves forklift driver list and driver detail lookups over GET, routing both through
 * AppVersionUtil with AppForkliftDriverService, so each reaches the service method annotated with
 * its full request URI and the request's version.
 */
package com.zw.app.controller.forklift;

import com.zw.app.entity.forklift.AppForkliftDriverDetailEntity;
import com.zw.app.entity.forklift.AppForkliftDriverListQuery;
import com.zw.app.service.forklift.AppForkliftDriverService;
import com.zw.app.util.AppVersionUtil;
import com.zw.app.util.common.AppResultBean;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>应用描述：叉车驾驶员资料</p>
 */
@Controller
@RequestMapping("/app/forklift/driver/info")
public class AppForkliftDriverController {

    @Autowired
    private AppForkliftDriverService driverService;

    @RequestMapping(value = "/list", method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean listDriver(HttpServletRequest request, @Validated AppForkliftDriverListQuery query,
        BindingResult result) {
        return AppVersionUtil.getResultDataNew(request, query, result, driverService);
    }

    @RequestMapping(value = "/detail", method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean getDriverDetail(HttpServletRequest request, @Validated AppForkliftDriverDetailEntity entity,
        BindingResult result) {
        // Detail binds an entity class rather than a query; the service method's parameter types
        // must equal this entity's getArgClasses, or the lookup finds nothing and returns the 400
        // version error.
        return AppVersionUtil.getResultDataNew(request, entity, result, driverService);
    }
}
