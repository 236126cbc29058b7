/*
 * Exposes mobile endpoints under /xcx/forklift/driver to add, edit, delete and list drivers and to
 * add, query and unbind a driver's vehicles. Each handler wraps its work in a ControllerTemplate
 * call together with a failure message. Driver records go to ForkliftDriverService, and
 * driver-vehicle links go to ForkliftDriverVehService. Only the add-driver and add-vehicle
 * handlers run Bean Validation on their request objects through @Valid.
 */
package com.zw.forklift.controller.mobile;

import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.common.exception.BusinessException;
import com.zw.forklift.dto.req.ForkliftAddDriverDTO;
import com.zw.forklift.dto.req.ForkliftDriverAddMonitorDTO;
import com.zw.forklift.dto.req.ForkliftDriverListQuery;
import com.zw.forklift.dto.req.ForkliftDriverUnbindDTO;
import com.zw.forklift.dto.req.ForkliftEditDriverDTO;
import com.zw.forklift.service.ForkliftDriverService;
import com.zw.forklift.service.ForkliftDriverVehService;
import com.zw.platform.util.common.RegexUtils;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.util.common.QueryFunction;

import java.util.List;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * desc: 驾驶员管理
 *
 */
@Controller
@RequestMapping("/xcx/forklift/driver")
public class ForkliftAppDriverController {

    @Autowired
    private ForkliftDriverService driverService;

    @Autowired
    private ForkliftDriverVehService driverVehService;

    /**
     * 新增驾驶员
     */
    @ResponseBody
    @RequestMapping(value = "", method = RequestMethod.POST)
    public JsonResultBean addDriver(@Valid ForkliftAddDriverDTO addDriverDTO) {
        return ControllerTemplate.getResultBean(() -> {
            // The ID card number is checked before the service call. A blank value, or one that
            // RegexUtils.checkIdentity rejects, throws BusinessException, so addDriverInfo is
            // never reached.
            if (StringUtils.isBlank(addDriverDTO.getIdentityCard()) || !RegexUtils.checkIdentity(addDriverDTO.getIdentityCard())) {
                throw new BusinessException("驾驶员身份证号不正确");
            }
            driverService.addDriverInfo(addDriverDTO);
        }, "叉车监控移动端-新增驾驶员指纹录入失败");
    }

    /**
     * 修改驾驶员信息
     */
    @ResponseBody
    @RequestMapping(value = "/edit", method = RequestMethod.POST)
    public JsonResultBean updateDriver(ForkliftEditDriverDTO editDriverDTO) {
        // There is no @Valid here, so Spring applies no field constraints to the edit request
        // before it reaches the service.
        return ControllerTemplate.getResultBean(() -> {
            driverService.updateDriverInfo(editDriverDTO);
        }, "叉车监控移动端-修改驾驶员信息失败");
    }

    /**
     * 删除驾驶员
     */
    @ResponseBody
    @RequestMapping(value = "/{driverId}", method = RequestMethod.DELETE)
    public JsonResultBean deleteDriver(@PathVariable("driverId") Long driverId) {
        return ControllerTemplate.getResultBean(() -> {
            // The driver id comes from the path: DELETE /xcx/forklift/driver/12 passes 12.
            driverService.deleteDriverByViolence(driverId);
        }, "叉车监控移动端-删除驾驶员失败");
    }

    /**
     * 获取用户权限下的驾驶员列表
     */
    @ResponseBody
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public PageGridBean listDriver(ForkliftDriverListQuery query) {
        // The same query object is given to the service as its filter and to getPageGridBean
        // alongside the result.
        return ControllerTemplate.getPageGridBean(() -> driverService.listMobileDriver(query), query, "叉车监控移动端-获取用户权限下的驾驶员列表失败");
    }

    /**
     * 驾驶员新增车辆指纹录入
     */
    @ResponseBody
    @RequestMapping(value = "/add/monitor", method = RequestMethod.POST)
    public JsonResultBean addDriverMonitor(@Valid ForkliftDriverAddMonitorDTO addDriverDTO) {
        return ControllerTemplate.getResultBean(() -> {
            // The request is validated by @Valid before this lambda runs.
            driverService.addDriverMonitor(addDriverDTO);
        }, "叉车监控移动端-驾驶员新增车辆指纹录入失败");
    }

    /**
     * 获取驾驶员关联车辆
     */
    @ResponseBody
    @RequestMapping(value = "/monitors", method = RequestMethod.GET)
    public JsonResultBean getDriverMonitor(@RequestParam("id") Long id) {
        // The cast makes the lambda a QueryFunction that returns the driver's vehicle list. This
        // picks the getResultBean overload for value-returning work over the block-lambda form
        // used by the other handlers.
        return ControllerTemplate.getResultBean((QueryFunction<List>) () -> driverVehService.getDriverMonitor(id), "叉车监控移动端-获取驾驶员关联车辆");
    }

    /**
     * 解绑指纹
     */
    @ResponseBody
    @RequestMapping(value = "/unBind/monitor", method = RequestMethod.POST)
    public JsonResultBean unBindDriverMonitor(ForkliftDriverUnbindDTO unbindDTO) {
        return ControllerTemplate.getResultBean(() -> {
            // The driver id and vehicle id are read from the posted form. Neither is checked for
            // null here.
            driverVehService.unbindDriverMonitor(unbindDTO.getDriverId(), unbindDTO.getMonitorId());
        }, "叉车监控移动端-获取驾驶员关联车辆");
    }
}
