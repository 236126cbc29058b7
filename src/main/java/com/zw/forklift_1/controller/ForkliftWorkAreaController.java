package com.zw.forklift_1.controller;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.JsonResultBean;
import com.zw.forklift_1.dto.workarea.ForkliftWorkAreaDTO;
import com.zw.forklift_1.dto.workarea.req.ForkliftWorkAreaSendReq;
import com.zw.forklift_1.service.ForkliftWorkAreaService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.util.common.QueryFunction;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Manages forklift work areas under /forklift/workArea/. It lists fences, sends a work area to a
 * forklift's device, sends the removal of one, and reads the areas held for one monitor. Each
 * handler makes one call on ForkliftWorkAreaService inside ControllerTemplate.getResultBean with a
 * failure message. The two send handlers share the ForkliftWorkAreaSendReq form and wrap the
 * service's return value in a JSONObject under msgSn.
 */
@RestController
@RequestMapping(value = "/forklift/workArea/")
public class ForkliftWorkAreaController {

    @Autowired
    private ForkliftWorkAreaService workAreaService;

    @RequestMapping(value = "/listFence", method = RequestMethod.GET)
    @ResponseBody
    public JsonResultBean listFenceList() {
        // This takes no request parameters: listFenceByType is called without arguments, and the
        // raw List cast selects the value-returning overload.
        return ControllerTemplate.getResultBean((QueryFunction<List>) () -> workAreaService.listFenceByType(),
                "获取围栏列表失败");
    }

    @ResponseBody
    @RequestMapping(value = "/send", method = RequestMethod.POST)
    public JsonResultBean sendWorkArea(ForkliftWorkAreaSendReq req) {
        return ControllerTemplate.getResultBean((QueryFunction<JSONObject>) () -> {
            JSONObject rep = new JSONObject();
            rep.put("msgSn", workAreaService.sendWorkAreaToDevice(req));
            return rep;
        }, "叉车管理-工作区域下发出错");
    }

    /**
     * Takes the same request type as /send, but routes it to the unbind service method.
     */
    @ResponseBody
    @RequestMapping(value = "/unbind/send", method = RequestMethod.POST)
    public JsonResultBean sendUnbindWorkAreaMsg(ForkliftWorkAreaSendReq req) {
        return ControllerTemplate.getResultBean((QueryFunction<JSONObject>) () -> {
            JSONObject rep = new JSONObject();
            rep.put("msgSn", workAreaService.sendUnbindWorkAreaMsgToDevice(req));
            return rep;
        }, "叉车管理-解除工作区域下发出错");
    }

    @ResponseBody
    @RequestMapping(value = "/detail", method = RequestMethod.GET)
    public JsonResultBean getMonitorWorkAreas(@RequestParam String monitorId) {
        return ControllerTemplate.getResultBean((QueryFunction<ForkliftWorkAreaDTO>) () ->
                workAreaService.getWorkAreaInfo(monitorId), "叉车管理-获取叉车工作区域信息出错");
    }

}
