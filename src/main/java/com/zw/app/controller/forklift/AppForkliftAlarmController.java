/*
 * Serves the app's forklift alarm list, alarm detail and alarm media lookups over GET. Each
 * handler binds its own query object, records validation errors in the BindingResult, and passes
 * request, query, result and AppForkliftAlarmService to AppVersionUtil. AppVersionUtil picks the
 * service method whose annotated url equals the full request URI, whose version equals the query's
 * version, and whose parameter types equal the query's argument classes. The handlers never call
 * the service themselves, so a new endpoint needs a matching annotated service method, or it
 * answers with the 400 version error.
 */
package com.zw.app.controller.forklift;

import com.zw.app.entity.forklift.AppForkliftAlarmDetailQuery;
import com.zw.app.entity.forklift.AppForkliftAlarmMediaQuery;
import com.zw.app.entity.forklift.AppForkliftAlarmQuery;
import com.zw.app.service.forklift.AppForkliftAlarmService;
import com.zw.app.util.AppVersionUtil;
import com.zw.app.util.common.AppResultBean;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>应用描述：叉车报警查询</p>
 */
@Controller
@RequestMapping("/app/forklift/alarmSearch")
public class AppForkliftAlarmController {

    @Autowired
    private AppForkliftAlarmService alarmService;

    @RequestMapping(value = "/list", method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean listForkliftAlarm(HttpServletRequest request, @Validated AppForkliftAlarmQuery query,
        BindingResult result) {
        return AppVersionUtil.getResultDataNew(request, query, result, alarmService);
    }

    @RequestMapping(value = "/detail", method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean getForkliftAlarmDetail(HttpServletRequest request,
        @Validated AppForkliftAlarmDetailQuery query, BindingResult result) {
        return AppVersionUtil.getResultDataNew(request, query, result, alarmService);
    }

    @RequestMapping(value = "/media", method = {RequestMethod.GET})
    @ResponseBody
    public AppResultBean getForkliftAlarmMedia(HttpServletRequest request,
        @Validated AppForkliftAlarmMediaQuery query, BindingResult result) {
        return AppVersionUtil.getResultDataNew(request, query, result, alarmService);
    }
}
