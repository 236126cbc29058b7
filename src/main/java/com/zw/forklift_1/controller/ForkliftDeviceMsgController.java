/*
 * REST endpoints under /forklift/device for remotely starting a forklift's terminal and reading
 * its start state. Each handler wraps a service call in ControllerTemplate.getResultBean as a
 * QueryFunction that returns an Integer result code, and passes a failure message for the
 * template. Emergency and normal start use POST and the state query uses GET. Every handler needs
 * the monitor id as a request parameter.
 */
package com.zw.forklift_1.controller;

import com.zw.common.domain.JsonResultBean;
import com.zw.forklift_1.service.ForkliftDeviceMsgService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.util.common.QueryFunction;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 叉车终端远程启动：结果 0 成功，1 失败，2 离线，3 超时
 */
@RestController
@RequestMapping(value = "/forklift/device")
public class ForkliftDeviceMsgController {

    @Autowired
    private ForkliftDeviceMsgService deviceMsgService;

    @RequestMapping(value = "/emergencyStart", method = RequestMethod.POST)
    public JsonResultBean emergencyStart(@RequestParam String monitorId) {
        return ControllerTemplate.getResultBean((QueryFunction<Integer>) () ->
                deviceMsgService.sendEmergencyStart(monitorId), "叉车管理-应急启动下发失败");
    }

    @RequestMapping(value = "/normalStart", method = RequestMethod.POST)
    public JsonResultBean normalStart(@RequestParam String monitorId) {
        return ControllerTemplate.getResultBean((QueryFunction<Integer>) () ->
                deviceMsgService.sendNormalStart(monitorId), "叉车管理-正常启动下发失败");
    }

    @RequestMapping(value = "/startState", method = RequestMethod.GET)
    public JsonResultBean startState(@RequestParam String monitorId) {
        return ControllerTemplate.getResultBean((QueryFunction<Integer>) () ->
                deviceMsgService.getDeviceStartState(monitorId), "叉车管理-获取启动状态失败");
    }
}
