/*
 * Serves forklift driver management under /forklift/driverInfo, forwarding each request to the
 * driver info service. Every handler passes a lambda to ControllerTemplate together with a fixed
 * failure message. Export uses the template's export helper and writes to the HTTP response, while
 * the other endpoints return result or page beans.
 */
package com.zw.forklift_1.controller;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.forklift.dto.req.ForkliftDriverTreeReq;
import com.zw.forklift_1.dto.driver.ForkliftDriverInfoDTO;
import com.zw.forklift_1.dto.driver.req.ForkliftDriverAddDTO;
import com.zw.forklift_1.dto.driver.req.ForkliftDriverInfoListQuery;
import com.zw.forklift_1.dto.driver.req.ForkliftDriverUpdateDTO;
import com.zw.forklift_1.service.ForkliftDriverInfoService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.util.common.QueryFunction;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 叉车驾驶员信息 前端控制器
 * </p>
 *
 */
@RequestMapping("/forklift/driverInfo")
@RestController
public class ForkliftDriverInfoController {

    /**
     * Injected by bean name, so this specific bean is used even if other ForkliftDriverInfoService
     * beans exist.
     */
    @Resource(name = "forkliftDriverInfoServiceImplProxy")
    private ForkliftDriverInfoService driverInfoService;

    @ResponseBody
    @RequestMapping(value = "", method = RequestMethod.POST)
    public JsonResultBean addDriver(@Valid ForkliftDriverAddDTO addDriverDTO) {
        return ControllerTemplate.getResultBean((QueryFunction<Boolean>) () -> driverInfoService.addDriverInfo(addDriverDTO),
                "叉车驾驶员管理-新增驾驶员失败");
    }


    @ResponseBody
    @RequestMapping(value = "/edit", method = RequestMethod.POST)
    public JsonResultBean updateDriver(ForkliftDriverUpdateDTO editDriverDTO) {
        return ControllerTemplate.getResultBean((QueryFunction<Boolean>) () -> driverInfoService.updateDriverInfo(editDriverDTO),
                "叉车驾驶员管理-修改驾驶员信息失败");
    }


    /**
     * Shares the /{driverId} path with the detail lookup; only the DELETE method separates the
     * two.
     */
    @ResponseBody
    @RequestMapping(value = "/{driverId}", method = RequestMethod.DELETE)
    public JsonResultBean deleteDriver(@PathVariable("driverId") String driverId) {
        return ControllerTemplate.getResultBean((QueryFunction<Boolean>) () -> driverInfoService.deleteDriverInfo(driverId),
                "叉车驾驶员管理-删除驾驶员信息出错");
    }

    @ResponseBody
    @RequestMapping(value = "/del/batch", method = RequestMethod.POST)
    public JsonResultBean deleteDriverByBatch(String driverIds) {
        return ControllerTemplate.getResultBean((QueryFunction<JSONObject>) () -> {
            // Splitting on commas into a set drops duplicates: "a,b,a" becomes {a, b}. Trailing
            // empty pieces are dropped by split, but inner ones stay: "a,,b" includes an empty id.
            // A null parameter throws inside the lambda.
            Set<String> driverIdSet = Arrays.stream(driverIds.split(",")).collect(Collectors.toSet());
            int deleteNumber = driverInfoService.deleteByBatch(driverIdSet);
            JSONObject reps = new JSONObject();
            // The count the service returns is sent back as a JSON object under the key "number".
            reps.put("number", deleteNumber);
            return reps;
        }, "叉车驾驶员管理-批量删除驾驶员信息失败");
    }


    @ResponseBody
    @RequestMapping(value = "/{driverId}", method = RequestMethod.GET)
    public JsonResultBean getDriverDetail(@PathVariable("driverId") String driverId) {
        return ControllerTemplate.getResultBean((QueryFunction<ForkliftDriverInfoDTO>) () -> driverInfoService.getDriverInfoById(driverId),
                "叉车驾驶员管理-获取驾驶员详情失败");
    }


    @ResponseBody
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    public PageGridBean listDriver(ForkliftDriverInfoListQuery query) {
        return ControllerTemplate.getPageGridBean(() -> driverInfoService.pageDriverInfo(query), query,
                "叉车驾驶员管理-获取用户权限下的驾驶员列表失败");
    }


    @ResponseBody
    @RequestMapping(value = "/tree", method = RequestMethod.GET)
    public JsonResultBean getDriverTree(ForkliftDriverTreeReq reqParam) {
        // The tree request is bound from query parameters on a GET, and the node list is returned
        // as a raw List.
        return ControllerTemplate.getResultBean((QueryFunction<List>) () -> driverInfoService.listDriverTreeNode(reqParam),
                "获取叉车驾驶员组织树失败");
    }


    @RequestMapping(value = "/list/export", method = RequestMethod.GET)
    public void exportDriverList(ForkliftDriverInfoListQuery query, HttpServletResponse response) {
        ControllerTemplate.export(() -> driverInfoService.exportDriverList(query, response),
                "驾驶员列表", response, "导出叉车驾驶员列表失败");
    }
}
