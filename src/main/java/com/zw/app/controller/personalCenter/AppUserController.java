/*
 * Tells the app whether role menu ordering may be edited, wrapping the service call in
 * AppControllerTemplate with a fixed failure message.
 */
package com.zw.app.controller.personalCenter;

import com.zw.app.service.personalCenter.AppUserService;
import com.zw.app.util.AppControllerTemplate;
import com.zw.app.util.common.AppResultBean;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>应用描述：APP用户</p>
 */
@Controller
@RequestMapping("/app/user")
public class AppUserController {

    @Autowired
    private AppUserService appUserService;

    /**
     * app排序是否可编辑
     */
    @RequestMapping(value = "/menu/editable", method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean checkRoleMenuIsEditable(@RequestParam int resourceCode) {
        // resourceCode is a required int, so Spring binding rejects a missing or non-numeric value
        // before the service runs.
        return AppControllerTemplate.getAppResultBean(() -> appUserService.checkRoleMenuIsEditable(resourceCode),
            "获取菜单是否可编辑出错");
    }
}
