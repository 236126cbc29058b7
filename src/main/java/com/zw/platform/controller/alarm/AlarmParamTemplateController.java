/*
 * Spring MVC controller under /a/alarmTemplate for alarm parameter templates. Two GET routes
 * render the list page and the vehicle-setting page; the other routes return JSON or paged grid
 * data. Each handler passes its request data to the autowired AlarmParamTemplateService and wraps
 * the result in a JsonResultBean or PageGridBean, so the controller keeps no state between
 * requests. Checks done here are limited to empty lists, blank strings and dropping incomplete
 * binding records before the service is called. The two handlers that catch exceptions log them
 * and return a failure result instead of propagating the error.
 */
package com.zw.platform.controller.alarm;

import com.alibaba.fastjson.JSON;
import com.zw.common.annotation.Auth;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.platform.domain.vas.alram.template.TemplateMappingDO;
import com.zw.platform.dto.alarm.template.AlarmParamTemplateDTO;
import com.zw.platform.dto.alarm.template.query.AlarmTemplateMonitorListQuery;
import com.zw.platform.service.alarm.AlarmParamTemplateService;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 报警参数模板Controller
 */
@Controller
@RequestMapping("/a/alarmTemplate")
public class AlarmParamTemplateController {

    /**
     * Used only by the two handlers that catch exceptions, reading device parameters and
     * initialising template organisations.
     */
    private static final Logger logger = LoggerFactory.getLogger(AlarmParamTemplateController.class);

    @Autowired
    private AlarmParamTemplateService alarmParamTemplateService;

    /**
     * View names for the two page routes, resolved by the configured view resolver.
     */
    private static final String LIST_PAGE = "/vas/alarm/alarmTemplate/list";
    private static final String SETTING_PAGE = "/vas/alarm/alarmTemplate/settingVehicle";

    /**
     * 跳转列表
     *
     * @return String
     */
    @ApiIgnore
    @Auth
    @PreAuthorize("hasAuthority('alarm_template_setting')")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public String listPage() {
        return LIST_PAGE;
    }

    /**
     * 跳转设置车辆
     *
     * @param id         模板id
     * @param deviceType 终端类型
     * @return String
     */
    @RequestMapping(value = "/setting_{id}", method = RequestMethod.GET)
    public ModelAndView settingPage(@PathVariable String id, Integer deviceType) {
        ModelAndView modelAndView = new ModelAndView(SETTING_PAGE);
        // deviceType is an optional request parameter, so it is null when absent and is passed to
        // the service unchanged.
        modelAndView.addObject("organizationTree", alarmParamTemplateService.getMonitorOrganizationTree(deviceType));

        modelAndView.addObject("monitorList", alarmParamTemplateService.getTemplateMonitorTree(id));
        AlarmParamTemplateDTO alarmTemplateInfo = alarmParamTemplateService.getAlarmTemplateInfoById(id);
        if (alarmTemplateInfo != null) {
            // The parameter value is blanked before the template enters the model, so the settings
            // page gets the template's other fields without its parameters. A missing template is
            // put into the model as null.
            alarmTemplateInfo.setParamValue("");
        }
        modelAndView.addObject("templateInfo", alarmTemplateInfo);
        return modelAndView;
    }

    /**
     * 获取报警参数模板树
     *
     * @param fuzzyParam fuzzyParam
     * @return 参数模板树json
     */
    @RequestMapping(value = "/tree", method = RequestMethod.GET)
    @ResponseBody
    public JsonResultBean getTemplateTree(String fuzzyParam) {
        // fuzzyParam is null when the request omits it and is forwarded unchanged to the service.
        return new JsonResultBean(alarmParamTemplateService.getAlarmParamTemplateTree(fuzzyParam));
    }

    /**
     * 添加报警参数模板
     *
     * @param templateInfo 报警参数模板
     * @return 是否添加成功
     */
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean addAlarmTemplate(@ModelAttribute("templateInfo") AlarmParamTemplateDTO templateInfo) {
        // @ModelAttribute binds the posted form fields onto the DTO by property name before the
        // service call.
        return new JsonResultBean(alarmParamTemplateService.addAlarmParamTemplate(templateInfo));
    }

    /**
     * 获得模板详情
     *
     * @param id 树id
     * @return 模板详情
     */
    @RequestMapping(value = "/detail_{id}", method = RequestMethod.GET)
    @ResponseBody
    public JsonResultBean getAlarmTemplateDetail(@PathVariable String id) {
        // Unlike settingPage, this route returns the template with its paramValue intact.
        return new JsonResultBean(alarmParamTemplateService.getAlarmTemplateInfoById(id));
    }

    /**
     * 更新报警参数模板
     *
     * @param id         树id
     * @param name       模板名称
     * @param paramValue paramValue
     * @return 是否更新成功
     */
    @RequestMapping(value = "/edit_{id}", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean updateAlarmTemplateParam(@PathVariable String id, String name, String paramValue) {
        // name and paramValue bind from plain request parameters and are null when omitted.
        return new JsonResultBean(alarmParamTemplateService.updateAlarmParamTemplate(id, name, paramValue));
    }

    /**
     * 删除报警参数模板
     *
     * @param id 树id
     * @return 是否成功
     */
    @RequestMapping(value = "/delete_{id}", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean deleteTemplate(@PathVariable String id) {
        return new JsonResultBean(alarmParamTemplateService.deleteAlarmParamTemplate(id));
    }

    /**
     * 绑定监控对象
     *
     * @param templateId         树id
     * @param addBindMonitorIds  绑定车id
     * @param removeBindMonitorIds 解绑车id
     * @return 是否绑定成功
     */
    @RequestMapping(value = "/monitor/bind", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean monitorBindAlarmTemplate(String templateId, String addBindMonitorIds,
                                                   String removeBindMonitorIds) {
        // Both id lists arrive as raw strings, and any splitting or parsing of them happens in the
        // service. Binding and unbinding go through a single service call.
        return new JsonResultBean(
            alarmParamTemplateService.addMonitorAlarmTemplateBind(templateId, addBindMonitorIds, removeBindMonitorIds));
    }

    /**
     * 获得车辆列表
     *
     * @param monitorListQuery monitorListQuery
     * @return 车辆列表
     */
    @RequestMapping(value = "/monitor/list", method = RequestMethod.POST)
    @ResponseBody
    public PageGridBean getMonitorList(AlarmTemplateMonitorListQuery monitorListQuery) {

        // The query object supplies the paging details that PageGridBean pairs with the service's
        // result list.
        return new PageGridBean(monitorListQuery, alarmParamTemplateService.getMonitorList(monitorListQuery), true);
    }

    /**
     * 下发参数
     *
     * @param monitorIds 车辆ids
     * @return 下发结果
     */
    @RequestMapping(value = "/monitor/sendParam", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean sendParam(@RequestParam("monitorIds") List<String> monitorIds) {
        // A null or empty id list returns failure without calling the service.
        if (CollectionUtils.isEmpty(monitorIds)) {
            return new JsonResultBean(false);
        }
        return new JsonResultBean(alarmParamTemplateService.sendAlarmTemplateParam(monitorIds));
    }

    /**
     * 取消绑定
     *
     * @param infos 需要取消绑定的车辆信息
     * @return JsonResultBean
     */
    @RequestMapping(value = "/monitor/cancel", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean monitorCancelBind(String infos) {

        // Blank input is reported as failure, in contrast with the empty-after-filtering case
        // below.
        if (StringUtils.isBlank(infos)) {
            return new JsonResultBean(false);
        }
        // infos must be a JSON array of TemplateMappingDO, and entries missing a monitorId or a
        // templateId are dropped. For example,
        // [{"monitorId":"m1","templateId":"t1"},{"monitorId":"m2","templateId":""}] keeps only the
        // first entry. Malformed JSON throws from parseArray and is not caught here.
        List<TemplateMappingDO> bindInfo = JSON.parseArray(infos, TemplateMappingDO.class).stream().filter(
                obj -> StringUtils.isNotBlank(obj.getMonitorId()) && StringUtils.isNotBlank(obj.getTemplateId()))
            .collect(Collectors.toList());
        // When every entry was filtered out there is nothing to unbind, so success is returned
        // without calling the service.
        if (CollectionUtils.isEmpty(bindInfo)) {
            return new JsonResultBean(true);
        }
        return new JsonResultBean(alarmParamTemplateService.deleteMonitorBind(bindInfo));
    }

    /**
     * 读取终端报警参数
     *
     * @param monitorId 车辆id
     * @return JsonResultBean
     */
    @RequestMapping(value = "/deviceAlarmParam", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean getDeviceAlarmParam(String monitorId) {
        try {
            if (StringUtils.isNotEmpty(monitorId)) {
                // The service builds the JsonResultBean itself here, unlike the other handlers,
                // which wrap a plain result.
                return alarmParamTemplateService.sendDeviceAlarmParam(monitorId);
            }
        } catch (Exception e) {
            // Both an exception and an empty monitorId fall through to the same false result, so
            // the caller cannot tell them apart.
            logger.error("读取终端报警参数异常!", e);
        }
        return new JsonResultBean(false);
    }

    /**
     *旧版本报警模板添加企业属性
     * @return JsonResultBean
     */
    @RequestMapping(value = "/init/template/org", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean initTemplateOrgId() {
        try {
            // On success the default JsonResultBean is returned. Any exception is logged and
            // answered with failure and a message asking the user to retry later or contact an
            // administrator.
            alarmParamTemplateService.saveTemplateOrg();
            return new JsonResultBean();
        } catch (Exception e) {
            logger.error("旧版本报警模板添加企业属性失败", e);
            return new JsonResultBean(false, "系统响应异常，请稍后再试或联系管理员！");
        }

    }

}
