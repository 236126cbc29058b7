package com.zw.forklift_1.controller;

import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.forklift_1.dto.check.req.ForkliftCheckRecordHandleReq;
import com.zw.forklift_1.dto.check.req.ForkliftCheckRecordReq;
import com.zw.forklift_1.service.ForkliftStartingCheckService;
import com.zw.talkback.common.ControllerTemplate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Lists forklift pre-trip check records page by page and records how an abnormal record was
 * handled, under /forklift/starting/check/. Listing passes the service call and the request to
 * ControllerTemplate.getPageGridBean. Handling runs updateHandleInfo inside an action lambda that
 * returns nothing and gives it to getResultBean with a failure message.
 */
@RestController
@RequestMapping(value = "/forklift/starting/check/")
public class ForkliftStartingCheckController {

    @Autowired
    private ForkliftStartingCheckService checkService;

    @ResponseBody
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    public PageGridBean listCheckRecord(ForkliftCheckRecordReq req) {
        return ControllerTemplate.getPageGridBean(() -> checkService.listCheckRecord(req),
                req, "获取出车检查记录失败");
    }

    @ResponseBody
    @RequestMapping(value = "/handle", method = RequestMethod.POST)
    public JsonResultBean handleCheckRecord(ForkliftCheckRecordHandleReq req) {
        // updateHandleInfo yields no value, so the block form without a QueryFunction cast is
        // used.
        return ControllerTemplate.getResultBean(() -> {
            checkService.updateHandleInfo(req);
        }, "出车检查记录异常处理失败");
    }
}
