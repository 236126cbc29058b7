/*
 * Handles forklift records under /forklift/management: add, update, delete, single detail, paged
 * list and list export, all delegated to the service bean named
 * forkliftManagementServiceImplProxy. Add and update first run Bean Validation with a group per
 * operation and stop on any error. The other handlers go straight to ControllerTemplate with a
 * failure message. Delete and detail share the path /{vehicleId} and are told apart only by HTTP
 * method.
 */
package com.zw.forklift_1.controller;

import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.forklift_1.dto.forklift.ForkliftInfoDetailDTO;
import com.zw.forklift_1.dto.forklift.req.ForkliftInfoAddDTO;
import com.zw.forklift_1.dto.forklift.req.ForkliftInfoEditDTO;
import com.zw.forklift_1.dto.forklift.req.ForkliftInfoQuery;
import com.zw.forklift_1.service.ForkliftManagementService;
import com.zw.platform.util.common.SpringBindingResultWrapper;
import com.zw.platform.util.common.ValidGroupAdd;
import com.zw.platform.util.common.ValidGroupUpdate;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.util.common.QueryFunction;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 叉车管理
 * </p>
 *
 */
@RestController
@RequestMapping(value = "/forklift/management")
public class ForkliftManagementController {

    @Resource(name = "forkliftManagementServiceImplProxy")
    private ForkliftManagementService managementService;

    /**
     * ValidGroupAdd limits checks to constraints tagged for adding. The BindingResult parameter
     * placed directly after the DTO makes Spring collect errors instead of throwing, which the
     * check below depends on.
     */
    @ResponseBody
    @RequestMapping(value = "", method = RequestMethod.POST)
    public JsonResultBean addForklift(@Validated(value = {ValidGroupAdd.class}) ForkliftInfoAddDTO forkliftInfoDTO,
                                      BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            // Validation errors come back in a failed JsonResultBean and the service is never
            // called, so an invalid DTO stores nothing.
            return new JsonResultBean(false, SpringBindingResultWrapper.warpErrors(bindingResult));
        }
        // The Boolean cast selects the value-returning getResultBean overload and passes it the
        // service's result.
        return ControllerTemplate.getResultBean((QueryFunction<Boolean>) () -> managementService.addForkliftInfo(forkliftInfoDTO),
                "叉车管理-新增叉车失败");
    }

    /**
     * Same flow as add, but with the ValidGroupUpdate group, so constraints apply as declared for
     * editing.
     */
    @ResponseBody
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public JsonResultBean updateForklift(@Validated(value = {ValidGroupUpdate.class}) ForkliftInfoEditDTO editDTO,
                                         BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            return new JsonResultBean(false, SpringBindingResultWrapper.warpErrors(bindingResult));
        }
        return ControllerTemplate.getResultBean((QueryFunction<Boolean>) () -> managementService.updateForkliftInfo(editDTO),
                "叉车管理-修改叉车信息失败");
    }

    /**
     * A DELETE on /{vehicleId} removes the forklift; a GET on the same path returns its detail
     * below.
     */
    @ResponseBody
    @RequestMapping(value = "/{vehicleId}", method = RequestMethod.DELETE)
    public JsonResultBean delForklift(@PathVariable("vehicleId") String vehicleId) {
        return ControllerTemplate.getResultBean((QueryFunction<Boolean>) () -> managementService.deleteForkliftInfo(vehicleId),
                "叉车管理-删除叉车信息失败");
    }

    @ResponseBody
    @RequestMapping(value = "/{vehicleId}", method = RequestMethod.GET)
    public JsonResultBean getForkliftDetail(@PathVariable("vehicleId") String vehicleId) {
        return ControllerTemplate.getResultBean((QueryFunction<ForkliftInfoDetailDTO>) () ->
                managementService.getForkliftInfo(vehicleId), "叉车管理-获取叉车详情失败");
    }

    @ResponseBody
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    public PageGridBean getListPage(ForkliftInfoQuery query) {
        return ControllerTemplate.getPageGridBean(() -> managementService.pageForkLiftInfo(query), query,
                "叉车管理-获取叉车列表失败");
    }

    /**
     * This GET export writes to the response instead of returning a body, and its failure message
     * is the same text the list endpoint uses.
     */
    @RequestMapping(value = "/list/export", method = RequestMethod.GET)
    public void exportForklift(ForkliftInfoQuery query, HttpServletResponse response) {
        ControllerTemplate.export(() -> managementService.exportForkliftList(query, response), "叉车列表",
                response, "叉车管理-获取叉车列表失败");
    }

}
