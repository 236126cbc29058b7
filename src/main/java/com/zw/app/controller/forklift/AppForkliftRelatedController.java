/*
 * Handles forklift and driver relations for the app: it lists bound drivers, lists related drivers
 * by forklift or by organization, binds drivers, and sends driver messages either singly or all at
 * once. Every handler delegates to AppVersionUtil with AppForkliftRelatedService. Reads use GET
 * and writes use POST.
 */
package com.zw.app.controller.forklift;

import com.zw.app.entity.forklift.AppForkliftAllMsgEntity;
import com.zw.app.entity.forklift.AppForkliftBindDriverEntity;
import com.zw.app.entity.forklift.AppForkliftBindQuery;
import com.zw.app.entity.forklift.AppForkliftRelatedDriverQuery;
import com.zw.app.entity.forklift.AppForkliftRelatedEntity;
import com.zw.app.entity.forklift.AppForkliftRelatedOrgDriverQuery;
import com.zw.app.service.forklift.AppForkliftRelatedService;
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
 * <p>应用描述：叉车关联驾驶员及驾驶员信息下发</p>
 */
@Controller
@RequestMapping("/app/forklift/driver/related")
public class AppForkliftRelatedController {

    @Autowired
    private AppForkliftRelatedService relatedService;

    @RequestMapping(value = "/list", method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean listBindDriver(HttpServletRequest request, @Validated AppForkliftBindQuery query,
        BindingResult result) {
        // monitorId is NotNull, so a missing forklift id is recorded in the binding result, while
        // the paging fields stay optional.
        return AppVersionUtil.getResultDataNew(request, query, result, relatedService);
    }

    @RequestMapping(value = "/drivers", method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean getRelatedDrivers(HttpServletRequest request, @Validated AppForkliftRelatedDriverQuery query,
        BindingResult result) {
        return AppVersionUtil.getResultDataNew(request, query, result, relatedService);
    }

    @RequestMapping(value = "/org/drivers", method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean getRelatedOrgDrivers(HttpServletRequest request,
        @Validated AppForkliftRelatedOrgDriverQuery query, BindingResult result) {
        return AppVersionUtil.getResultDataNew(request, query, result, relatedService);
    }

    @RequestMapping(value = "/bind", method = {RequestMethod.POST})
    @ResponseBody
    public AppResultBean addBindDriver(HttpServletRequest request, @Validated AppForkliftBindDriverEntity entity,
        BindingResult result) {
        return AppVersionUtil.getResultDataNew(request, entity, result, relatedService);
    }

    /**
     * 录入下发、解绑下发、照片下发、人脸特征下发
     */
    @RequestMapping(value = {"/inputMsg", "/unBindMsg", "/photoMsg", "/featureMsg"}, method = {RequestMethod.POST})
    @ResponseBody
    public AppResultBean sendDriverMsg(HttpServletRequest request, @Validated AppForkliftRelatedEntity entity,
        BindingResult result) {
        // Four paths share this handler and bind the same entity, but the service lookup matches
        // the full URI. Each path therefore needs its own annotated service method, and only the
        // path selects between the input, unbind, photo and feature sends.
        return AppVersionUtil.getResultDataNew(request, entity, result, relatedService);
    }

    /**
     * 下发全部、解除全部
     */
    @RequestMapping(value = {"/all/send", "/all/unbind"}, method = {RequestMethod.POST})
    @ResponseBody
    public AppResultBean sendAllDriverMsg(HttpServletRequest request, @Validated AppForkliftAllMsgEntity entity,
        BindingResult result) {
        // Likewise, /all/send and /all/unbind bind the same entity and reach different service
        // methods only through their URIs.
        return AppVersionUtil.getResultDataNew(request, entity, result, relatedService);
    }
}
