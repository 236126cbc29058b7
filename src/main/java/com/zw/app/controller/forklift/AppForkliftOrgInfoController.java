/*
 * Serves the organization's forklift and driver statistics over GET, through AppVersionUtil and
 * AppForkliftOrgInfoService, chosen by full request URI and request version.
 */
package com.zw.app.controller.forklift;

import com.zw.app.entity.forklift.AppForkliftOrgInfoQuery;
import com.zw.app.service.forklift.AppForkliftOrgInfoService;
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
 * <p>应用描述：企业叉车及驾驶员统计</p>
 */
@Controller
@RequestMapping("/app/forklift/org")
public class AppForkliftOrgInfoController {

    @Autowired
    private AppForkliftOrgInfoService orgInfoService;

    @RequestMapping(value = "/statistic", method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean getOrgStatisticInfo(HttpServletRequest request, @Validated AppForkliftOrgInfoQuery query,
        BindingResult result) {
        // The query carries no constraint annotations, so validation records no errors and an
        // empty orgId passes through unchanged.
        return AppVersionUtil.getResultDataNew(request, query, result, orgInfoService);
    }
}
