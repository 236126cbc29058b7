/*
 * Turns a photo URL into face feature data by calling the face recognition service and wrapping
 * the JSONObject it returns in a JsonResultBean. Because the class is a plain @Controller, the
 * handler needs @ResponseBody to write that bean as the response body.
 */
package com.zw.forklift_1.controller;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.exception.BusinessException;
import com.zw.forklift_1.service.ForkliftFaceRecognitionService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 *  特征码获取
 * </p>
 *
 */
@Controller
@RequestMapping(value = "/forklift/face/")
public class ForkliftFaceRecognitionController {

    @Autowired
    private ForkliftFaceRecognitionService faceRecognitionService;

    @ResponseBody
    @RequestMapping(value = "/feature", method = RequestMethod.GET)
    public JsonResultBean getFeatureByPhoto(@RequestParam("photoUrl") String photoUrl) {
        try {
            JSONObject faceInfo = faceRecognitionService.getFeatureByPhoto(photoUrl);
            return new JsonResultBean(faceInfo);
        } catch (BusinessException businessException) {
            return new JsonResultBean(false, businessException.getDetailMsg());
        } catch (Exception e) {
            return new JsonResultBean(false, "特征码生成失败");
        }
    }

}
