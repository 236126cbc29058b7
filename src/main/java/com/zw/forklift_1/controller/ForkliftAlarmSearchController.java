/*
 * Exposes forklift alarm queries over HTTP, delegating every request to ForkliftAlarmService. The
 * read endpoints wrap the service call in a ControllerTemplate helper together with a failure
 * message. Export differs: it calls the service directly, catching and logging any exception
 * itself.
 */
package com.zw.forklift_1.controller;

import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.forklift_1.dto.alarm.ForkliftAlarmQuery;
import com.zw.forklift_1.dto.paas.ForkliftAlarmDetailDTO;
import com.zw.forklift_1.service.ForkliftAlarmService;
import com.zw.platform.service.offlineExport.OfflineExportService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.util.common.QueryFunction;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 叉车报警 前端控制器
 * </p>
 */
@RequestMapping("/forklift/alarm/")
@RestController
public class ForkliftAlarmSearchController {
    private final static Logger log = LoggerFactory.getLogger(ForkliftAlarmSearchController.class);
    @Autowired
    private ForkliftAlarmService alarmService;
    @Autowired
    private OfflineExportService exportService;

    @RequestMapping(value = "/list", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean listForkliftAlarm(ForkliftAlarmQuery alarmQuery) {
        // The query object serves twice: the lambda reads it for the search, and it is also passed
        // to getPageGridBean as the paging input.
        return ControllerTemplate.getPageGridBean(() -> alarmService.listAlarmInfo(alarmQuery), alarmQuery, "查询叉车报警失败");
    }

    @RequestMapping(value = "/{forkliftAlarmId}", method = RequestMethod.GET)
    @ResponseBody
    public JsonResultBean getForkliftAlarmDetail(@PathVariable("forkliftAlarmId") String forkliftAlarmId) {
        // The cast fixes the lambda's target type as QueryFunction of the detail DTO before it is
        // handed to the template.
        return ControllerTemplate.getResultBean((QueryFunction<ForkliftAlarmDetailDTO>) () -> alarmService.getAlarmDetail(forkliftAlarmId), "获取叉车报警详情出错");
    }

    @RequestMapping(value = "/media/{alarmId}", method = RequestMethod.GET)
    @ResponseBody
    public JsonResultBean forkliftAlarmMedia(@PathVariable("alarmId") String alarmId){
        // The raw List type accepts whatever element type getAlarmMedia returns for the
        // attachments.
        return ControllerTemplate.getResultBean((QueryFunction<List>) () -> alarmService.getAlarmMedia(alarmId), "获取叉车报警附件异常");
    }

    @RequestMapping(value = "/list/export", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean exportForkliftAlarm(ForkliftAlarmQuery alarmQuery) {
        // Any exception from the service is logged with its stack trace and replaced by a failed
        // JsonResultBean carrying a fixed message. The caller gets that result instead of an error
        // response.
        try {
            return alarmService.exportAlarmList(alarmQuery);
        } catch (Exception e) {
            log.error("导出叉车报警出错", e);
            return new JsonResultBean(false, "导出叉车报警出错");
        }
    }

}
