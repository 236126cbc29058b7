package com.zw.platform.service.alarm;

import com.alibaba.fastjson.JSONArray;
import com.github.pagehelper.Page;
import com.zw.common.domain.JsonResultBean;
import com.zw.platform.domain.basicinfo.TreeNode;
import com.zw.platform.domain.enmu.AlarmTemplateProtocolEnum;
import com.zw.platform.domain.vas.alram.template.AlarmParameterItemDO;
import com.zw.platform.domain.vas.alram.template.TemplateMappingDO;
import com.zw.platform.dto.alarm.template.AlarmParamTemplateDTO;
import com.zw.platform.dto.alarm.template.TemplateMonitorDTO;
import com.zw.platform.dto.alarm.template.query.AlarmTemplateMonitorListQuery;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 报警参数模板处理类
 */
public interface AlarmParamTemplateService {

    /**
     * 模板树
     *
     * @param fuzzyParam 模糊查询条件
     * @return List<TreeNode> 模板树
     */
    List<TreeNode> getAlarmParamTemplateTree(String fuzzyParam);

    /**
     * 添加一个新的报警模板信息
     *
     * @param alarmParamTemplateDTO 报警参数模板DTO实体
     * @return boolean
     */
    boolean addAlarmParamTemplate(AlarmParamTemplateDTO alarmParamTemplateDTO);

    /**
     * 更新报警参数模板
     *
     * @param id         模板ID
     * @param name       模板名称
     * @param paramValue 参数JSON
     * @return boolean
     */
    boolean updateAlarmParamTemplate(String id, String name, String paramValue);

    /**
     * 删除一个报警参数模板
     *
     * @param id 模板 ID
     * @return boolean
     */
    boolean deleteAlarmParamTemplate(String id);

    /**
     * 为模板绑定监控对象
     *
     * @param templateId           模板ID
     * @param addBindMonitorIds    增加绑定终端Id
     * @param removeBindMonitorIds 取消绑定的终端id
     * @return boolean
     */
    boolean addMonitorAlarmTemplateBind(String templateId, String addBindMonitorIds, String removeBindMonitorIds);

    /**
     * 监控对象组织树
     *
     * @param deviceType 终端协议
     * @return JSONArray
     */
    JSONArray getMonitorOrganizationTree(Integer deviceType);

    /**
     * 报警模板下监控对象组织树
     *
     * @param templateId 模板ID
     * @return JSONArray
     */
    JSONArray getTemplateMonitorTree(String templateId);

    /**
     * 报警模板监控列表
     *
     * @param alarmTemplateMonitorListQuery 查询条件
     * @return Page<TemplateMonitorDTO>
     */
    Page<TemplateMonitorDTO> getMonitorList(AlarmTemplateMonitorListQuery alarmTemplateMonitorListQuery);

    /**
     * 下发参数
     *
     * @param monitorIds 监控对象 ID 集合
     * @return boolean
     */
    boolean sendAlarmTemplateParam(List<String> monitorIds);

    /**
     * 根据ID查询报警模板详情
     *
     * @param id 模板ID
     * @return AlarmParamTemplateDTO
     */
    AlarmParamTemplateDTO getAlarmTemplateInfoById(String id);

    /**
     * 删除报警模板绑定的监控
     *
     * @param list 报警模板绑定的监控集合
     * @return boolean
     */
    boolean deleteMonitorBind(List<TemplateMappingDO> list);

    /**
     * 获取监控对象绑定的参数模板ID
     *
     * @param monitorId 监控对象ID
     * @return 模板ID
     */
    String getTemplateIdByMonitorId(String monitorId);

    /**
     * 批量获取监控对象绑定的模板ID
     *
     * @param monitorIds 监控对象ID集合
     * @return Map<String, String>
     */
    Map<String, String> batchGetTemplateIdByMonitorId(Set<String> monitorIds);

    /**
     * 根据监控对象ID获取监控对象绑定的报警参数模板信息
     *
     * @param monitorId 监控对象ID
     * @return AlarmParamTemplateDTO
     */
    AlarmParamTemplateDTO getTemplateValueByMonitorId(String monitorId);

    /**
     * 根据协议类型获取默认模板信息
     *
     * @param protocol 协议类型
     * @return AlarmParameterItemDO
     */
    AlarmParameterItemDO getTemplateDefaultValue(AlarmTemplateProtocolEnum protocol);

    /**
     * 下发指定报警参数
     *
     * @param monitorId 监控对象id
     * @return 处理结果
     */
    JsonResultBean sendDeviceAlarmParam(String monitorId);

    /**
     * 报警参数模板组织处理
     */
    void saveTemplateOrg();
}
