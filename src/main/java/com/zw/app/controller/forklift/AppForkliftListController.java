/*
 * Serves forklift list, detail, update, delete and photo upload for the app, with reads over GET
 * and changes over POST. Every handler delegates to AppVersionUtil with AppForkliftListService.
 * The request URI and version decide which annotated service method runs, and the bound object's
 * argument classes must match that method's parameters.
 */
package com.zw.app.controller.forklift;

import com.zw.app.entity.forklift.AppForkliftDelEntity;
import com.zw.app.entity.forklift.AppForkliftDetailQuery;
import com.zw.app.entity.forklift.AppForkliftListQuery;
import com.zw.app.entity.forklift.form.AppForkliftPhotoForm;
import com.zw.app.entity.forklift.form.AppForkliftUpdateForm;
import com.zw.app.service.forklift.AppForkliftListService;
import com.zw.app.util.AppVersionUtil;
import com.zw.app.util.common.AppResultBean;
import com.zw.platform.util.common.ValidGroupUpdate;

import javax.servlet.http.HttpServletRequest;
import javax.validation.groups.Default;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>应用描述：叉车资料</p>
 */
@Controller
@RequestMapping("/app/forklift/info")
public class AppForkliftListController {

    @Autowired
    private AppForkliftListService forkliftListService;

    @RequestMapping(value = "/list", method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean listForklift(HttpServletRequest request, @Validated AppForkliftListQuery query,
        BindingResult result) {
        return AppVersionUtil.getResultDataNew(request, query, result, forkliftListService);
    }

    /**
     * Both paths share this handler, but the lookup matches the full URI, so the service needs a
     * method annotated for each path; a request to /detail/edit never reaches a method annotated
     * only for /detail.
     */
    @RequestMapping(value = {"/detail", "/detail/edit"}, method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean getForkliftDetail(HttpServletRequest request, @Validated AppForkliftDetailQuery query,
        BindingResult result) {
        return AppVersionUtil.getResultDataNew(request, query, result, forkliftListService);
    }

    @RequestMapping(value = "/update", method = {RequestMethod.POST})
    @ResponseBody
    public AppResultBean updateForklift(HttpServletRequest request,
        @Validated({Default.class, ValidGroupUpdate.class}) AppForkliftUpdateForm form, BindingResult result) {
        // Checks constraints in both the Default and ValidGroupUpdate groups, so rules that apply
        // only to updates are enforced on this form.
        return AppVersionUtil.getResultDataNew(request, form, result, forkliftListService);
    }

    @RequestMapping(value = "/del", method = {RequestMethod.POST})
    @ResponseBody
    public AppResultBean deleteForklift(HttpServletRequest request, @Validated AppForkliftDelEntity entity,
        BindingResult result) {
        return AppVersionUtil.getResultDataNew(request, entity, result, forkliftListService);
    }

    @RequestMapping(value = "/photo", method = {RequestMethod.POST})
    @ResponseBody
    public AppResultBean uploadPhoto(HttpServletRequest request, AppForkliftPhotoForm form) {
        // The photo form is bound without validation, and null is passed in place of a binding
        // result.
        return AppVersionUtil.getResultDataNew(request, form, null, forkliftListService);
    }
}
