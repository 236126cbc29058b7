/*
 * Serves shared lookup data for the vehicle maintenance and refuel pages: a driver organization
 * tree, a vehicle's maintenance period on a given date, and a one-level camp tree. Each handler
 * passes a lambda calling XzCommonService to ControllerTemplate.getResultBean, together with the
 * message text used when the call fails.
 */
package com.zw.xz.controller;

import com.zw.common.domain.JsonResultBean;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.util.common.QueryFunction;
import com.zw.xz.dto.maintain.setting.VehicleMaintainPeriodDTO;
import com.zw.xz.dto.refuel.req.DriverTreeReq;
import com.zw.xz.service.common.XzCommonService;

import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/klbd/common")
public class KlbdCommonController {
    @Autowired
    private XzCommonService commonService;

    /**
     * Query-string fields are bound onto DriverTreeReq by Spring before the call.
     */
    @RequestMapping(value = "/driver/tree", method = RequestMethod.GET)
    @ResponseBody
    public JsonResultBean driverTree(DriverTreeReq req) {
        // The cast fixes which functional interface the lambda implements, so the query overload
        // of getResultBean is chosen and the returned list becomes the result data.
        return ControllerTemplate.getResultBean((QueryFunction<List>) () -> commonService.getDriverTree(req),
                "获取驾驶员组织树异常");
    }

    /**
     * Both parameters are required, and maintainDate must match yyyy-MM-dd, so a missing or
     * malformed value fails binding before commonService is reached.
     */
    @RequestMapping(value = "/vehicle/maintain/period", method = RequestMethod.GET)
    @ResponseBody
    public JsonResultBean getVehicleMaintainPeriod(@RequestParam String monitorId,
            @RequestParam @DateTimeFormat(pattern = "yyyy-MM-dd") LocalDate maintainDate) {
        return ControllerTemplate.getResultBean(
                (QueryFunction<VehicleMaintainPeriodDTO>) () -> commonService.getVehicleMaintainPeriod(monitorId,
                        maintainDate), "获取车辆保养周期失败");
    }

    /**
     * Takes no parameters and returns the camp list from commonService.getOneLevelCampTree.
     */
    @RequestMapping(value = "/camps", method = RequestMethod.GET)
    @ResponseBody
    public JsonResultBean getOneLevelCampTree() {
        return ControllerTemplate.getResultBean((QueryFunction<List>) () -> commonService.getOneLevelCampTree(),
                "获取营地失败");
    }
}
