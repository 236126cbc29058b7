/*
 * Exposes forklift–driver binding over HTTP under /forklift/driver/related. It creates and deletes
 * bindings, pages bindings from the forklift side and from the driver side, and lists drivers
 * still bindable to a forklift. It also sends driver data to the forklift's device. Every handler
 * makes one call on the injected service and hands that call, with a failure message, to
 * ControllerTemplate, which builds the JsonResultBean or PageGridBean returned. Handlers that send
 * to the device put the service's return value into a fresh JSONObject under the key msgSn.
 */
package com.zw.forklift_1.controller;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.forklift_1.dto.bind.ForkliftDeviceMsgSendDetail;
import com.zw.forklift_1.dto.bind.req.ForkliftDriverBindQuery;
import com.zw.forklift_1.dto.bind.req.ForkliftDriverRelatedQuery;
import com.zw.forklift_1.service.ForkliftDriverRelatedService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.util.common.QueryFunction;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *  叉车关联驾驶员
 * </p>
 *
 */
@RestController
@RequestMapping(value = "/forklift/driver/related")
public class ForkliftDriverRelatedController {

    /**
     * Injected by bean name rather than by type, so the bean named
     * forkliftDriverRelatedServiceImplProxy is used even if other beans implement the same
     * interface.
     */
    @Resource(name = "forkliftDriverRelatedServiceImplProxy")
    private ForkliftDriverRelatedService forkliftDriverRelatedService;

    @ResponseBody
    @RequestMapping(value = "", method = RequestMethod.POST)
    public JsonResultBean addForkliftDriverRelated(String monitorId, String driverIds) {
        // The lambda returns nothing, so this uses the getResultBean form that takes a plain
        // action, unlike the QueryFunction casts further down.
        return ControllerTemplate.getResultBean(() -> {
            // Splitting on commas into a Set drops duplicates and trailing empty pieces, so
            // "d1,d2,d1," becomes {d1, d2}. An inner empty piece, as in "d1,,d2", stays in the set
            // as an empty id.
            Set<String> driverIdSet = Arrays.stream(driverIds.split(",")).collect(Collectors.toSet());
            forkliftDriverRelatedService.saveForkliftDriverRelated(monitorId, driverIdSet);
        }, "叉车管理-添加叉车关联驾驶员失败");
    }

    @ResponseBody
    @RequestMapping(value = "/{relatedId}", method = RequestMethod.DELETE)
    public JsonResultBean delForkliftDriverRelated(@PathVariable("relatedId") String relatedId) {
        return ControllerTemplate.getResultBean(() -> {
            forkliftDriverRelatedService.delForkliftDriverRelated(relatedId);
        }, "叉车管理-删除叉车关联驾驶员出错");
    }

    @ResponseBody
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    public PageGridBean listMonitorRelatedDriver(ForkliftDriverRelatedQuery query) {
        // getPageGridBean receives both the service call and the query object itself.
        return ControllerTemplate.getPageGridBean(() -> forkliftDriverRelatedService.pageForkliftDriverList(query),
                query, "叉车关联-获取叉车绑定驾驶员列表失败");
    }

    @ResponseBody
    @RequestMapping(value = "/sendDetail", method = RequestMethod.GET)
    public JsonResultBean getMonitorRelatedDriver(String monitorId) {
        // The cast to QueryFunction picks the getResultBean overload that takes a value-returning
        // call, here the device send-detail object.
        return ControllerTemplate.getResultBean((QueryFunction<ForkliftDeviceMsgSendDetail>) () ->
                forkliftDriverRelatedService.getDeviceMsgSendDetail(monitorId), "驾驶员指纹信息-获取驾驶员关联车辆失败");
    }

    @ResponseBody
    @RequestMapping(value = "/inputMsg", method = RequestMethod.POST)
    public JsonResultBean forkliftRelatedMsgSend(String relatedId) {
        return ControllerTemplate.getResultBean((QueryFunction<JSONObject>) () -> {
            JSONObject rep = new JSONObject();
            // The service's return value is wrapped under msgSn so the response data is an object;
            // each send handler below repeats this wrapping.
            rep.put("msgSn", forkliftDriverRelatedService.sendInputMsgToDevice(relatedId));
            return rep;
        }, "叉车管理-叉车录入下发失败");
    }

    @ResponseBody
    @RequestMapping(value = "/unBindMsg", method = RequestMethod.POST)
    public JsonResultBean forkliftUnbindMsgSend(String relatedId) {
        return ControllerTemplate.getResultBean((QueryFunction<JSONObject>) () -> {
            JSONObject rep = new JSONObject();
            rep.put("msgSn", forkliftDriverRelatedService.unbindForkliftDriverRelatedToDevice(relatedId));
            return rep;
        }, "叉车管理-叉车解除驾驶员失败");
    }

    @ResponseBody
    @RequestMapping(value = "/photoMsg", method = RequestMethod.POST)
    public JsonResultBean forkliftDriverPhotoSend(String relatedId) {
        return ControllerTemplate.getResultBean((QueryFunction<JSONObject>) () -> {
            JSONObject rep = new JSONObject();
            rep.put("msgSn", forkliftDriverRelatedService.sendPhotoToDevice(relatedId));
            return rep;
        }, "叉车管理-下发驾驶员照片信息失败");
    }

    @ResponseBody
    @RequestMapping(value = "/all/send", method = RequestMethod.POST)
    public JsonResultBean forkliftAllDriverSend(String monitorId) {
        return ControllerTemplate.getResultBean((QueryFunction<JSONObject>) () -> {
            JSONObject rep = new JSONObject();
            rep.put("msgSn", forkliftDriverRelatedService.sendAllDriverInfoToDevice(monitorId));
            return rep;
        }, "叉车管理-下发所有驾驶员信息出错");
    }

    @ResponseBody
    @RequestMapping(value = "/all/unbind", method = RequestMethod.POST)
    public JsonResultBean forkliftAllDriverUnbindSend(@RequestParam String monitorId) {
        return ControllerTemplate.getResultBean((QueryFunction<JSONObject>) () -> {
            JSONObject rep = new JSONObject();
            rep.put("msgSn", forkliftDriverRelatedService.sendUnbindAllDriverInfoDevice(monitorId));
            return rep;
        }, "叉车管理-下发解除所有驾驶员信息出错");
    }

    @ResponseBody
    @RequestMapping(value = "/bindable", method = RequestMethod.POST)
    public JsonResultBean listBindableDrivers(@RequestParam String monitorId) {
        // The raw List cast selects the value-returning overload; the element type is whatever
        // listBindableDrivers returns.
        return ControllerTemplate.getResultBean((QueryFunction<List>) () ->
                forkliftDriverRelatedService.listBindableDrivers(monitorId), "叉车管理-获取叉车可绑定驾驶员列表出错");
    }

    /**
     * Driver-side counterpart of /list: it pages through pageDriverForkliftList with a
     * ForkliftDriverBindQuery, on the same getPageGridBean path.
     */
    @ResponseBody
    @RequestMapping(value = "/veh/list", method = RequestMethod.POST)
    public PageGridBean listDriverRelatedMonitor(ForkliftDriverBindQuery query) {
        return ControllerTemplate.getPageGridBean(() -> forkliftDriverRelatedService.pageDriverForkliftList(query),
                query, "获取驾驶员绑定叉车列表失败");
    }

    @ResponseBody
    @RequestMapping(value = "/featureMsg", method = RequestMethod.POST)
    public JsonResultBean forkliftDriverFaceFeatureSend(@RequestParam String relatedId) {
        return ControllerTemplate.getResultBean((QueryFunction<JSONObject>) () -> {
            JSONObject rep = new JSONObject();
            rep.put("msgSn", forkliftDriverRelatedService.sendFaceFeature(relatedId));
            return rep;
        }, "叉车管理-驾驶员特征码下发失败");
    }
}
