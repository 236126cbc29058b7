/*
 * Manages alarm parameter templates: their rows in the database, a Redis hash per template holding
 * the parsed parameters, and the bindings that tie each monitor to one template. Create, update
 * and delete write the database first and then, on success, refresh or delete the template's Redis
 * hash, publish a change message through ZMQFencePub and record an operation log. Binding changes
 * follow the same order and also push a speed threshold to newly bound devices. The read side
 * builds tree nodes and paged monitor lists, always narrowed to what the current user's
 * organizations, groups or monitors allow. initCache rebuilds every template hash from the
 * database in one batch write.
 */
package com.zw.platform.service.alarm.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.google.common.collect.Lists;
import com.zw.common.SystemHelper;
import com.zw.common.domain.BaseFormBean;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.exception.BusinessException;
import com.zw.platform.basic.constant.MonitorTypeEnum;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.core.RedisKey;
import com.zw.platform.basic.dto.BindDTO;
import com.zw.platform.basic.dto.GroupDTO;
import com.zw.platform.basic.dto.GroupMonitorDTO;
import com.zw.platform.basic.dto.MonitorBaseDTO;
import com.zw.platform.basic.event.ConfigUnBindEvent;
import com.zw.platform.basic.service.CacheService;
import com.zw.platform.basic.service.GroupService;
import com.zw.platform.basic.service.IpAddressService;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.domain.basicinfo.TreeNode;
import com.zw.platform.domain.core.OrganizationLdap;
import com.zw.platform.domain.enmu.AlarmTemplateProtocolEnum;
import com.zw.platform.domain.enmu.ProtocolEnum;
import com.zw.platform.domain.vas.alram.template.AlarmParamTemplateDO;
import com.zw.platform.domain.vas.alram.template.AlarmParameterItemDO;
import com.zw.platform.domain.vas.alram.template.TemplateMappingDO;
import com.zw.platform.domain.vas.alram.template.TemplateMonitorDO;
import com.zw.platform.dto.alarm.template.AlarmParamTemplateDTO;
import com.zw.platform.dto.alarm.template.TemplateMonitorDTO;
import com.zw.platform.dto.alarm.template.query.AlarmTemplateMonitorListQuery;
import com.zw.platform.push.mqserver.ZMQFencePub;
import com.zw.platform.repository.vas.alarmTemplate.AlarmTemplateDao;
import com.zw.platform.repository.vas.alarmTemplate.AlarmTemplateMappingDao;
import com.zw.platform.service.alarm.AlarmParamTemplateService;
import com.zw.platform.service.alarm.MonitorAlarmParamSendService;
import com.zw.platform.service.reportManagement.LogSearchService;
import com.zw.platform.util.JsonUtil;
import com.zw.platform.util.alarm.template.AlarmTemplateParamAnalysisUtils;
import com.zw.platform.util.common.RedisQueryUtil;
import com.zw.platform.util.common.VehicleUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

/**
 * Implements IpAddressService to supply getIpAddress for every log entry, and CacheService so that
 * initCache can reload the template hashes.
 */
@Service
public class AlarmParamTemplateServiceImpl implements AlarmParamTemplateService, IpAddressService, CacheService {
    private final static Logger logger = LoggerFactory.getLogger(AlarmParamTemplateServiceImpl.class);
    /**
     * Holds the template rows: name, device type, parameter JSON, creator and organization.
     */
    @Autowired
    private AlarmTemplateDao alarmTemplateDao;
    @Autowired
    private LogSearchService logSearchService;
    /**
     * Holds the monitor-to-template binding rows. The binding code keeps one template per monitor
     * by deleting older bindings before inserting new ones.
     */
    @Autowired
    private AlarmTemplateMappingDao alarmTemplateMappingDao;
    @Autowired
    private UserService userService;
    @Autowired
    private GroupService groupService;
    /**
     * Turns binding rows into sent parameter directives and reads a device's current alarm
     * parameters.
     */
    @Autowired
    private MonitorAlarmParamSendService alarmParamSendService;
    @Autowired
    private OrganizationService organizationService;

    /**
     * Returns one flat list that the client assembles into a tree. Protocol group roots come
     * first, followed by template nodes whose parentId is the number of their protocol group.
     */
    @Override
    public List<TreeNode> getAlarmParamTemplateTree(String fuzzyParam) {
        List<TreeNode> treeNodeList = new ArrayList<>();
        // 获取父节点
        treeNodeList.addAll(getParentNode());
        // 获取终端模板信息
        treeNodeList.addAll(getTemplateNode(fuzzyParam));
        return treeNodeList;
    }

    /**
     * 获取父节点
     *
     * @return 父节点
     */
    private List<TreeNode> getParentNode() {
        List<TreeNode> parentNode = new ArrayList<>();
        // Each entry of the protocol number-to-name map becomes a root node with parentId "-1".
        // Its id is the number as a string, so template nodes can point to it.
        AlarmTemplateProtocolEnum.NUMBER_NAME_MAP.forEach((number, name) -> {
            TreeNode treeNode = new TreeNode();
            treeNode.setId(number.toString());
            treeNode.setName(name);
            treeNode.setParentId("-1");
            parentNode.add(treeNode);
        });
        return parentNode;
    }

    /**
     * 获取终端模板的树节点信息
     *
     * @return 终端模板的树节点信息
     */
    private List<TreeNode> getTemplateNode(String fuzzyParam) {
        // A user with no organizations sees no templates, and the DAO is not queried.
        List<String> currentUserOrgIds = userService.getCurrentUserOrgIds();
        if (CollectionUtils.isEmpty(currentUserOrgIds)) {
            return new ArrayList<>();
        }
        // Both the fuzzy name filter and the organization restriction are applied by the DAO
        // query.
        List<AlarmParamTemplateDO> alarmParamTemplateDOS = alarmTemplateDao.listAllTemplateInfo(fuzzyParam, currentUserOrgIds);
        if (CollectionUtils.isEmpty(alarmParamTemplateDOS)) {
            return new ArrayList<>();
        }
        List<TreeNode> templateNodeList = new ArrayList<>();
        boolean isAdmin = SystemHelper.isAdmin();
        String userName = SystemHelper.getCurrentUsername();
        alarmParamTemplateDOS.forEach(templateInfo -> {
            TreeNode treeNode = new TreeNode();
            treeNode.setId(templateInfo.getId());
            treeNode.setName(templateInfo.getName());
            // The device type is turned into a string so that it equals a root id produced by
            // getParentNode.
            treeNode.setParentId(templateInfo.getDeviceType().toString());
            treeNode.setParentName(AlarmTemplateProtocolEnum.NUMBER_NAME_MAP
                    .get(templateInfo.getDeviceType()));
            // Marks the template as editable under the same rule that update and delete enforce:
            // the user is an admin or created the template.
            treeNode.setUpdateFlag(isAdmin || userName.equals(templateInfo.getCreateDataUsername()));
            templateNodeList.add(treeNode);
        });
        return templateNodeList;
    }

    /**
     * 添加报警设置模板
     *
     * @param templateInfo 模板信息
     * @return 是否添加成功
     */
    @Override
    public boolean addAlarmParamTemplate(AlarmParamTemplateDTO templateInfo) {
        // Saves the template, mirrors its parsed parameters into Redis, announces it and logs it.
        // The three follow-up steps run only when the insert reports success.
        AlarmParamTemplateDO alarmParamTemplateDO = new AlarmParamTemplateDO();
        alarmParamTemplateDO.setDeviceType(templateInfo.getDeviceType());
        alarmParamTemplateDO.setParamValue(templateInfo.getParamValue());
        alarmParamTemplateDO.setName(templateInfo.getName());
        alarmParamTemplateDO.setCreateDataUsername(SystemHelper.getCurrentUsername());
        // 获取机构id（超级管理员获取一级组织机构id，其余用户获取自身所在组织机构id）
        alarmParamTemplateDO.setOrgId(SystemHelper.isAdmin() ? getAdminOrgId() : userService.getCurrentUserOrg().getUuid());
        boolean addFlag = alarmTemplateDao.addTemplateInfo(alarmParamTemplateDO);
        if (addFlag) {
            // The Redis key is built from the id read off the object after the insert. The hash
            // holds the parameters flattened by getAlarmTemplateRedisKeyValueMap.
            RedisHelper.addToHash(RedisKeyEnum.ALARM_PARAM_TEMPLATE.of(alarmParamTemplateDO.getId()),
                    getAlarmTemplateRedisKeyValueMap(templateInfo.getParamValue()));
            sendAddTemplateMsgToFlink(alarmParamTemplateDO.getId());
            String addMsg = String.format("新增[报警模板]：%s", templateInfo.getName());
            logSearchService.addLog(getIpAddress(), addMsg, "3", "");
        }
        return addFlag;
    }

    /**
     * 获取顶级部门的id
     *
     * @return 顶级部门id
     */
    private String getAdminOrgId() {
        // Lists the children of the "ou=organization" root and returns the uuid of the first one
        // whose pid is that root. If the list is empty or no entry matches, it throws
        // BusinessException, which aborts add and saveTemplateOrg.
        List<OrganizationLdap> orgChildList = organizationService.getOrgChildList("ou=organization");
        if (CollectionUtils.isEmpty(orgChildList)) {
            throw new BusinessException("", "系统繁忙");
        }
        Optional<OrganizationLdap> oneLevelOrg = orgChildList.stream()
                .filter(obj -> "ou=organization".equals(obj.getPid())).findFirst();
        if (oneLevelOrg.isPresent()) {
            return oneLevelOrg.get().getUuid();
        } else {
            throw new BusinessException("", "系统繁忙");
        }
    }

    /**
     * 获取redis存储格式的终端参数
     *
     * @param paramValueStr 终端参数设置
     * @return redis终端参数设置
     */
    private Map<String, String> getAlarmTemplateRedisKeyValueMap(String paramValueStr) {
        // A blank parameter string gives an empty map. initCache skips templates whose map is
        // empty, and add and update pass the empty map on to addToHash.
        Map<String, String> alarmTypeParam = new HashMap<>();
        if (StringUtils.isBlank(paramValueStr)) {
            return alarmTypeParam;
        }
        // The JSON is parsed into an AlarmParameterItemDO, and the analysis utility flattens it
        // into the string fields stored in the Redis hash.
        AlarmParameterItemDO alarmParameterSetting = JSON.parseObject(paramValueStr, AlarmParameterItemDO.class);
        alarmTypeParam.putAll(AlarmTemplateParamAnalysisUtils.getParamSaveRedisContent(alarmParameterSetting));
        return alarmTypeParam;
    }

    /**
     * 修改报警设置模板
     *
     * @param id         模板id
     * @param name       模板名称
     * @param paramValue 模板内容
     * @return 是否更新成功
     */
    @Override
    public boolean updateAlarmParamTemplate(String id, String name, String paramValue) {
        // Returns true when no template has this id. Returns false, and changes nothing, when the
        // caller is neither an admin nor the template's creator.
        AlarmParamTemplateDO alarmParamTemplateInfo = alarmTemplateDao.getBasicInfoById(id);
        if (alarmParamTemplateInfo == null) {
            return true;
        }
        if (!SystemHelper.isAdmin() && !SystemHelper.getCurrentUsername()
                .equals(alarmParamTemplateInfo.getCreateDataUsername())) {
            return false;
        }
        // Records the update time and the acting user along with the new name and parameters.
        boolean updateResult = alarmTemplateDao.updateTemplateInfo(id, name, paramValue, new Date(), SystemHelper.getCurrentUsername());
        if (updateResult) {
            Map<String, String> keyValueMap = getAlarmTemplateRedisKeyValueMap(paramValue);
            // Redis is rewritten only after the database update succeeds, so the cache follows the
            // stored parameters.
            RedisHelper.addToHash(RedisKeyEnum.ALARM_PARAM_TEMPLATE.of(id), keyValueMap);
            String operationMsg = String.format("修改报警模板：%s", alarmParamTemplateInfo.getName());
            String msgContent = "新模板名称：" + name;
            // The title carries the template's old name, read before the update, and the content
            // carries the new name.
            logSearchService.addLog(getIpAddress(), msgContent, "3", "batch", operationMsg);
            sendAddTemplateMsgToFlink(id);
            // Every monitor bound to the template gets the threshold again. sendShanxiParam reads
            // it from the Redis hash rewritten just above, so the new value is sent.
            List<String> monitorIds = alarmTemplateMappingDao.listMonitorIdByTemplateId(id);
            sendShanxiParam(monitorIds, alarmParamTemplateInfo);
        }
        return updateResult;
    }

    /**
     * 删除报警设置模板
     *
     * @param id 模板id
     * @return 是否删除
     */
    @Override
    public boolean deleteAlarmParamTemplate(String id) {
        // Follows the same lookup and ownership rule as update: a missing template gives true, and
        // a user who is neither admin nor creator gets false.
        AlarmParamTemplateDO alarmParamTemplateInfo = alarmTemplateDao.getBasicInfoById(id);
        if (alarmParamTemplateInfo == null) {
            return true;
        }
        if (!SystemHelper.isAdmin() && !SystemHelper.getCurrentUsername()
                .equals(alarmParamTemplateInfo.getCreateDataUsername())) {
            return false;
        }
        boolean deleteResult = alarmTemplateDao.deleteTemplateInfo(id, new Date(), SystemHelper.getCurrentUsername());
        if (deleteResult) {
            // Bound monitor ids are read before the binding rows are deleted so the log can still
            // list them. The Redis hash is removed and a delete message is published afterwards.
            List<String> allBindMonitorId = alarmTemplateMappingDao.listMonitorIdByTemplateId(id);
            alarmTemplateMappingDao.deleteBindInfoByTemplateId(id);
            RedisHelper.delete(RedisKeyEnum.ALARM_PARAM_TEMPLATE.of(id));
            sendDeleteTemplateMsgToFlink(id);
            String logMsg = String.format("删除前监控对象%d个：%s", allBindMonitorId.size(),
                    getDeleteLogDetail(allBindMonitorId));
            logSearchService.addLog(getIpAddress(), logMsg, "3",
                    "batch", String.format("删除报警模板（%s）", alarmParamTemplateInfo.getName()));
        }
        return deleteResult;
    }

    private String getDeleteLogDetail(List<String> allBindMonitorId) {
        // Builds the delete log detail as " name(orgName)" for each monitor found in its
        // MONITOR_INFO hash, returning "" when none is found. The count in the log uses the full
        // id list, so monitors missing from Redis are counted but not named.
        Map<String, Map<String, String>> monitorInfo = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(allBindMonitorId),
                "id", "name", "orgName");
        if (MapUtils.isEmpty(monitorInfo)) {
            return "";
        }
        StringBuilder contentMsg = new StringBuilder();
        monitorInfo.forEach((monitorId, infoMap) -> contentMsg.append(" ").append(infoMap.get("name"))
                .append("(").append(infoMap.get("orgName")).append(")"));
        return contentMsg.toString();
    }

    /**
     * 增加、修改车辆绑定信息
     *
     * @param templateId           模板id
     * @param addBindMonitorIds    增加绑定终端Id
     * @param removeBindMonitorIds 取消绑定的终端id
     * @return 是否处理成功
     */
    @Override
    public synchronized boolean addMonitorAlarmTemplateBind(String templateId, String addBindMonitorIds,
                                                            String removeBindMonitorIds) {
        // Synchronized, so concurrent binding edits on this service instance cannot interleave
        // their read-diff-write of the mapping table. A missing template returns true and changes
        // nothing.
        AlarmParamTemplateDO alarmParamTemplateInfo = alarmTemplateDao.getBasicInfoById(templateId);
        if (alarmParamTemplateInfo == null) {
            return true;
        }
        // Both arguments are comma-separated id lists. Null becomes empty, blank pieces are
        // dropped and duplicates merge, so "a,,b,a" becomes {a, b}.
        Set<String> addBindMonitorIdList = Arrays.stream(Optional.ofNullable(addBindMonitorIds).orElse("")
                .split(",")).filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        Set<String> removeBindMonitorIdList = Arrays.stream(Optional.ofNullable(removeBindMonitorIds).orElse("")
                .split(",")).filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        Set<String> beforeTemplateMonitorIds = new HashSet<>(alarmTemplateMappingDao.listMonitorIdByTemplateId(templateId));
        // Only monitors already bound to this template can be removed, and only monitors not yet
        // bound can be added. Example: with bound {a, b}, add "b,c" and remove "a,d", the add set
        // becomes {c} and the remove set {a}.
        removeBindMonitorIdList.retainAll(beforeTemplateMonitorIds);
        addBindMonitorIdList.removeAll(beforeTemplateMonitorIds);
        Map<String, Set<String>> cancelBindTemplateMonitorId = new HashMap<>();
        if (CollectionUtils.isNotEmpty(addBindMonitorIdList)) {
            // New monitors first lose any binding to another template, so each monitor ends up
            // with one template. Those dropped bindings are collected so their unbind messages can
            // be sent.
            cancelBindTemplateMonitorId.putAll(removeOtherTemplateBind(addBindMonitorIdList));
            alarmTemplateMappingDao.addMonitorBindTemplate(templateId, addBindMonitorIdList, new Date(), SystemHelper.getCurrentUsername());
        }

        if (CollectionUtils.isNotEmpty(removeBindMonitorIdList)) {
            // Monitors removed from this template join the unbind map under this template's id, so
            // one message call below covers both kinds of unbinding.
            cancelBindTemplateMonitorId.put(templateId, removeBindMonitorIdList);
            alarmTemplateMappingDao.deleteBindInfo(templateId, removeBindMonitorIdList);
        }
        // Unbind messages go out before the bind message. sendRemoveBindMsgToFlink returns true in
        // every path, so the bind message always follows.
        if (sendRemoveBindMsgToFlink(cancelBindTemplateMonitorId)) {
            sendAddBindMsgToFlink(templateId, addBindMonitorIdList);
        }
        // The resulting membership is the old set plus the additions minus the removals. In the
        // example above, {a, b} becomes {b, c}.
        Set<String> newTemplateMonitorIds = new HashSet<>(beforeTemplateMonitorIds);
        newTemplateMonitorIds.addAll(addBindMonitorIdList);
        newTemplateMonitorIds.removeAll(removeBindMonitorIdList);
        recordSettingLog(alarmParamTemplateInfo.getName(), beforeTemplateMonitorIds, newTemplateMonitorIds);
        // The speed threshold is pushed only to newly added monitors. Monitors that stay bound do
        // not receive it again here.
        sendShanxiParam(addBindMonitorIdList, alarmParamTemplateInfo);
        return true;
    }

    /**
     * @param monitorIds          监控对象id集合
     * @param alarmParamTemplateDO 模板信息
     * 发送陕西平台的超速阈值
     */
    private void sendShanxiParam(Collection<String> monitorIds, AlarmParamTemplateDO alarmParamTemplateDO) {
        try {
            // Goes on only for a non-null device type of 1 or less, a non-empty monitor list and a
            // non-blank template id. It then needs a non-blank "param1" inside the template hash's
            // "129" field.
            Integer deviceType = alarmParamTemplateDO.getDeviceType();
            if (deviceType == null || deviceType > 1) {
                return;
            }
            String templateId = alarmParamTemplateDO.getId();
            if (CollectionUtils.isEmpty(monitorIds) || StringUtils.isBlank(templateId)) {
                return;
            }
            String overloadParam = RedisHelper.hget(RedisKeyEnum.ALARM_PARAM_TEMPLATE.of(templateId),
                    "129");
            if (StringUtils.isBlank(overloadParam)) {
                return;
            }
            JSONObject jsonObject = JSONObject.parseObject(overloadParam);
            if (!jsonObject.containsKey("param1")) {
                return;
            }
            String value = jsonObject.getString("param1");
            if (StringUtils.isBlank(value)) {
                return;
            }
            // The single-field overload returns a list of deviceId values, so each device gets one
            // object that carries the same threshold value.
            List<String> deviceIds = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds), "deviceId");
            JSONArray jsonArray = new JSONArray();
            deviceIds.forEach(deviceId -> {
                JSONObject stormParam = new JSONObject();
                stormParam.put("passengercarover", value);
                stormParam.put("deviceId", deviceId);
                jsonArray.add(stormParam);
            });
            ZMQFencePub.pubChangeParam(jsonArray.toJSONString());
        } catch (Exception e) {
            logger.error("下发报警阈值失败", e);
        }
    }


    /**
     * 记录模板参数设置日志
     *
     * @param templateName              模板名称
     * @param beforeTemplateMonitorIds  设置前模板包含车辆
     * @param nowTemplateMonitorIds     设置后过模板包含车辆
     */
    private void recordSettingLog(String templateName, Set<String> beforeTemplateMonitorIds, Set<String> nowTemplateMonitorIds) {
        // Monitor info for the union of both sets is read once, and each monitor's "
        // name(orgName)" is appended to whichever list, before or after, contains it. The counts
        // come from the set sizes, so monitors missing from Redis are counted but not named.
        Set<String> allMonitorId = new HashSet<>(beforeTemplateMonitorIds);
        allMonitorId.addAll(nowTemplateMonitorIds);
        Map<String, Map<String, String>> monitorInfo = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(allMonitorId),
                "id", "name", "orgName");
        if (MapUtils.isEmpty(monitorInfo)) {
            return;
        }
        StringBuilder beforeMonitorStr = new StringBuilder();
        StringBuilder nowMonitorStr = new StringBuilder();
        monitorInfo.forEach((monitorId, info) -> {
            String name = info.get("name");
            String orgName = info.get("orgName");
            if (beforeTemplateMonitorIds.contains(monitorId)) {
                beforeMonitorStr.append(" ").append(name).append("(").append(orgName).append(")");
            }
            if (nowTemplateMonitorIds.contains(monitorId)) {
                nowMonitorStr.append(" ").append(name).append("(").append(orgName).append(")");
            }
        });
        String logMsg = String.format("修改前%d个监控对象：%s，修改后%d个监控对象：%s", beforeTemplateMonitorIds.size(), beforeMonitorStr, nowTemplateMonitorIds.size(),
                nowMonitorStr);
        logSearchService.addLog(getIpAddress(), logMsg, "3",
                "batch", String.format("报警模板（%s）设置车辆", templateName));
    }

    /**
     * 解绑其他模板的车辆，重新绑定新模板
     *
     * @param addBindMonitorId 要绑定新模板的车辆信息
     * @return 取消绑定的（模板id，车辆id集合）
     */
    private Map<String, Set<String>> removeOtherTemplateBind(Set<String> addBindMonitorId) {
        // Finds the existing bindings of the given monitors and groups them as template id to set
        // of monitor ids. Example: rows (t1,a), (t1,b), (t2,c) give {t1:[a,b], t2:[c]}. Each group
        // is then deleted from the mapping table.
        Map<String, Set<String>> cancelBindTemplateMonitorId = Optional
                .ofNullable(alarmTemplateMappingDao.listBindInfoByMonitorId(addBindMonitorId))
                .orElse(new ArrayList<>())
                .stream()
                .collect(Collectors.groupingBy(TemplateMappingDO::getTemplateId,
                        Collectors.mapping(TemplateMappingDO::getMonitorId, Collectors.toSet())));
        cancelBindTemplateMonitorId.forEach((key, value) -> alarmTemplateMappingDao.deleteBindInfo(key, value));
        return cancelBindTemplateMonitorId;

    }

    /**
     * Publishes a change message whose body is only the template id. Add and update both use it,
     * with type code "24".
     */
    private void sendAddTemplateMsgToFlink(String templateId) {
        Map<String, String> msgContent = new HashMap<>();
        msgContent.put("templateId", templateId);
        ZMQFencePub.pubChangeFence("24", msgContent);
    }

    /**
     * Same body as the add message but with type code "25". It is sent after the template's Redis
     * hash is removed.
     */
    private void sendDeleteTemplateMsgToFlink(String templateId) {
        Map<String, String> msgContent = new HashMap<>();
        msgContent.put("templateId", templateId);
        ZMQFencePub.pubChangeFence("25", msgContent);
    }

    /**
     * 通知flink有车辆报警模板绑定
     *
     * @param templateId 模板id
     * @param monitorIds 绑定车辆id集合
     */
    private void sendAddBindMsgToFlink(String templateId, Set<String> monitorIds) {
        // Sends nothing for a blank template id or an empty monitor set.
        if (StringUtils.isBlank(templateId) || CollectionUtils.isEmpty(monitorIds)) {
            return;
        }
        Map<String, String> msgContent = new HashMap<>();
        msgContent.put("templateId", templateId);
        // The monitor ids travel as a JSON array string inside the string-valued message map.
        msgContent.put("monitorIds", JSONObject.toJSONString(monitorIds));
        ZMQFencePub.pubChangeFence("26", msgContent);
    }

    /**
     * 通知flink解绑车辆
     *
     * @param templateMonitorIds 模板与车辆绑定关系（为空不发消息）
     * @return 是否处理完成
     */
    private boolean sendRemoveBindMsgToFlink(Map<String, Set<String>> templateMonitorIds) {
        // An empty map sends nothing. Otherwise one message with type code "27" goes out per
        // template, listing that template's unbound monitors.
        if (MapUtils.isEmpty(templateMonitorIds)) {
            return true;
        }
        templateMonitorIds.forEach((key, value) -> {
            Map<String, String> msgContent = new HashMap<>();
            msgContent.put("templateId", key);
            msgContent.put("monitorIds", JSONObject.toJSONString(value));
            ZMQFencePub.pubChangeFence("27", msgContent);
        });
        return true;
    }

    /**
     * 获取当前用户权限的监控对象部门树
     *
     * @param deviceType 终端协议
     * @return 当前用户权限的监控对象部门树
     */
    @Override
    public JSONArray getMonitorOrganizationTree(Integer deviceType) {
        // Adds organization nodes first, then each visible group's monitor nodes, and the group
        // nodes last. Without any user organizations it returns an empty array.
        JSONArray monitorOrgTree = new JSONArray();
        String username = SystemHelper.getCurrentUsername();
        // 用户有权限的部门节点
        List<OrganizationLdap> userOrganizationList = userService.getCurrentUseOrgList();
        if (CollectionUtils.isEmpty(userOrganizationList)) {
            return monitorOrgTree;
        }
        monitorOrgTree.addAll(JsonUtil.getOrgTree(userOrganizationList, null));
        // 用户有权限的分组节点
        Set<String> groupIds = RedisHelper.getSet(RedisKeyEnum.USER_GROUP.of(username));
        List<GroupDTO> userOrgGroupInfo = groupService.getGroupsById(groupIds);
        if (CollectionUtils.isEmpty(userOrgGroupInfo)) {
            return monitorOrgTree;
        }
        // Group ids are made distinct and mapped to GROUP_MONITOR keys. The resulting map is read
        // by group id below.
        Set<RedisKey> groupKeys = userOrgGroupInfo.stream().map(GroupDTO::getId)
                .collect(Collectors.toSet()).stream().map(RedisKeyEnum.GROUP_MONITOR::of).collect(Collectors.toSet());
        Map<String, Set<String>> groupMonitorMap = RedisHelper.getMapSet(groupKeys, null);
        JSONArray groupNode = new JSONArray();
        // Organizations indexed by uuid. If a uuid repeats, the first entry is kept.
        Map<String, OrganizationLdap> orgMap = userOrganizationList.stream().collect(Collectors.toMap(OrganizationLdap::getUuid, Function.identity(),(key1, key2) -> key1));
        userOrgGroupInfo.forEach(groupDTO -> {
            // 有权限的监控对象
            Set<String> groupMonitorList = groupMonitorMap.getOrDefault(groupDTO.getId(), new HashSet<>());
            // The raw monitor count is set first and is overwritten with the filtered count once
            // the group is known to sit under a visible organization. A group whose organization
            // is not visible is skipped entirely.
            groupDTO.setMonitorCount(groupMonitorList.size());
            OrganizationLdap organizationLdap = orgMap.get(groupDTO.getOrgId());
            if (organizationLdap == null) {
                return;
            }
            JSONArray monitorNode = getTreeMonitorNode(groupMonitorList, deviceType, groupDTO.getId());
            groupDTO.setMonitorCount(monitorNode.size());
            JSONObject jsonObject = JsonUtil.addGroupJsonObj(groupDTO, organizationLdap, "multiple");
            // The count field is dropped and the group node starts collapsed.
            jsonObject.remove("count");
            jsonObject.put("open", false);
            groupNode.add(jsonObject);
            monitorOrgTree.addAll(monitorNode);
        });
        monitorOrgTree.addAll(groupNode);
        return monitorOrgTree;
    }

    /**
     * 获取用户权限对应额组织树节点
     *
     * @param userOrganizationList 用户权限组织集合
     * @return 权限组织对应树节点
     */
    private List<TreeNode> getTreeOrgNode(List<OrganizationLdap> userOrganizationList) {
        // Builds a TreeNode for each organization with parentId "0", type "group" and icon
        // "groupSkin".
        List<TreeNode> orgNode = new ArrayList<>();
        userOrganizationList.forEach(organizationLdap -> {
            TreeNode treeNode = new TreeNode();
            treeNode.setId(organizationLdap.getUuid());
            treeNode.setName(organizationLdap.getName());
            treeNode.setParentId("0");
            treeNode.setType("group");
            treeNode.setIconSkin("groupSkin");
            orgNode.add(treeNode);
        });
        return orgNode;
    }


    /**
     * 获取用户权限对应额分组树节点
     *
     * @param userOrgGroupInfo 用户权限添加集合
     * @return 权限分组对应树节点
     */
    private List<TreeNode> getTreeGroupNode(List<GroupDTO> userOrgGroupInfo) {
        // Builds a TreeNode for each group, placed under its organization's id, with type
        // "assignment" and icon "assignmentSkin".
        List<TreeNode> groupNode = new ArrayList<>();
        userOrgGroupInfo.forEach(groupDTO -> {
            TreeNode treeNode = new TreeNode();
            treeNode.setId(groupDTO.getId());
            treeNode.setName(groupDTO.getName());
            treeNode.setParentId(groupDTO.getOrgId());
            treeNode.setType("assignment");
            treeNode.setIconSkin("assignmentSkin");
            groupNode.add(treeNode);
        });
        return groupNode;
    }

    /**
     * 获取用户监控树节点
     *
     * @param groupMonitorIds 分组绑定的监控对象
     * @param deviceType      终端协议
     * @param groupId         分组id
     * @return 用户监控树节点
     */
    private JSONArray getTreeMonitorNode(Set<String> groupMonitorIds, Integer deviceType, String groupId) {
        JSONArray monitorNodes = new JSONArray();
        // Output follows the order of the global CONFIG_SORT_LIST. Monitors of the group that are
        // missing from that list are left out, and an empty list gives no nodes at all.
        List<String> sortList = RedisHelper.getList(RedisKeyEnum.CONFIG_SORT_LIST.of());
        if (CollectionUtils.isEmpty(sortList)) {
            return monitorNodes;
        }
        Map<String, Map<String, String>> monitorInfo = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(groupMonitorIds),
                "id", "bindType", "deviceType", "name", "groupId", "monitorType");
        if (MapUtils.isEmpty(monitorInfo)) {
            return monitorNodes;
        }
        // 对应的协议组
        List<Integer> protocols = AlarmTemplateProtocolEnum.getProtocolsByNumber(deviceType);
        for (String monitorId : sortList) {
            Map<String, String> monitorBindInfo = monitorInfo.get(monitorId);
            if (MapUtils.isEmpty(monitorBindInfo)) {
                continue;
            }
            String monitorDeviceType = monitorBindInfo.get("deviceType");
            // 协议与选中协议不匹配
            if (!protocols.contains(Integer.valueOf(monitorDeviceType))) {
                continue;
            }
            String monitorGroupId = monitorBindInfo.get("groupId");
            // The stored groupId string must contain this group's id as a substring. A blank value
            // excludes the monitor.
            if (StringUtils.isBlank(monitorGroupId) || !monitorGroupId.contains(groupId)) {
                continue;
            }
            GroupMonitorDTO groupMonitorDTO = new GroupMonitorDTO();
            groupMonitorDTO.setMonitorId(monitorId);
            groupMonitorDTO.setBrand(monitorBindInfo.get("name"));
            groupMonitorDTO.setGroupId(groupId);
            groupMonitorDTO.setMonitorType(monitorBindInfo.get("monitorType"));
            monitorNodes.add(JsonUtil.assembleVehicleObject(groupMonitorDTO));
        }
        return monitorNodes;
    }

    /**
     * 获取权限绑定终端对应的树节点
     *
     * @param templateId 模板id
     * @return 模板id对应绑定车辆树节点
     */
    @Override
    public JSONArray getTemplateMonitorTree(String templateId) {
        JSONArray treeNode = new JSONArray();
        // Returns an empty array for an unknown template. Otherwise the template becomes an open
        // root node with parentId "-1", and its visible bound monitors sit beneath it.
        AlarmParamTemplateDO alarmParamTemplateDO = alarmTemplateDao.getTemplateInfoById(templateId);
        if (alarmParamTemplateDO == null) {
            return treeNode;
        }
        List<String> monitorIds = Optional.ofNullable(alarmTemplateMappingDao.listMonitorIdByTemplateId(templateId))
                .orElse(new ArrayList<>());
        // Bound ids are narrowed to the monitors the current user may see. The root's count
        // reflects only those, and the mapping order is kept.
        monitorIds.retainAll(Optional.ofNullable(userService.getCurrentUserMonitorIds())
                .orElse(new HashSet<>()));
        JSONObject parentNode = new JSONObject();
        parentNode.put("id", alarmParamTemplateDO.getId());
        parentNode.put("name", alarmParamTemplateDO.getName());
        parentNode.put("parentId", "-1");
        parentNode.put("count", monitorIds.size());
        parentNode.put("type", "assignment");
        parentNode.put("iconSkin", "assignmentSkin");
        parentNode.put("isParent", true);
        parentNode.put("open", true);
        treeNode.add(parentNode);
        if (CollectionUtils.isEmpty(monitorIds)) {
            return treeNode;
        }
        Map<String, Map<String, String>> monitorInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO.ofs(monitorIds),
                "id", "bindType", "deviceType", "name", "groupId", "monitorType");
        if (MapUtils.isEmpty(monitorInfoMap)) {
            return treeNode;
        }
        monitorIds.forEach(monitorId -> {
            Map<String, String> monitorBindInfo = monitorInfoMap.get(monitorId);
            if (MapUtils.isEmpty(monitorBindInfo)) {
                return;
            }
            treeNode.add(getMonitorTreeNodeByMonitorMap(monitorBindInfo, templateId));
        });
        return treeNode;
    }

    /**
     * 获取监控对象树节点
     *
     * @param monitorBindInfo 监控信息
     * @return 监控对象树节点
     */
    private JSONObject getMonitorTreeNodeByMonitorMap(Map<String, String> monitorBindInfo, String templateId) {
        JSONObject treeNode = new JSONObject();
        treeNode.put("id", monitorBindInfo.get("id"));
        treeNode.put("name", monitorBindInfo.get("name"));
        treeNode.put("pId", templateId);
        // The monitor type string selects the enum that supplies the node's type name, numeric
        // type and icon skin.
        MonitorTypeEnum typeEnum = MonitorTypeEnum.getByType(monitorBindInfo.get("monitorType"));
        treeNode.put("type", typeEnum.getEnName());
        treeNode.put("monitorType", typeEnum.getType());
        treeNode.put("iconSkin", typeEnum.getIconSkin());
        treeNode.put("groupId", monitorBindInfo.get("groupId"));
        return treeNode;
    }

    @Override
    public Page<TemplateMonitorDTO> getMonitorList(AlarmTemplateMonitorListQuery monitorListQuery) {
        // 用户权限有车辆id
        List<String> userMonitorIds = userService.getValidVehicleId("0", monitorListQuery.getSimpleQueryParam(),
                getUserServiceDeviceType(monitorListQuery.getDeviceType()), null, true);
        // When a template id is given, the list becomes its intersection with that template's
        // bound monitors. A template with no bindings empties it.
        if (StringUtils.isNotBlank(monitorListQuery.getTemplateId())) {
            List<String> bindMonitorId = alarmTemplateMappingDao.listMonitorIdByTemplateId(monitorListQuery.getTemplateId());
            if (CollectionUtils.isNotEmpty(bindMonitorId)) {
                userMonitorIds.retainAll(bindMonitorId);
            } else {
                userMonitorIds.clear();
            }
        }

        if (CollectionUtils.isEmpty(userMonitorIds)) {
            return RedisQueryUtil.getListToPage(new ArrayList<>(), monitorListQuery, 0);
        }
        int listSize = userMonitorIds.size();
        int curPage = monitorListQuery.getPage();
        int pageSize = monitorListQuery.getLimit();
        // Pages are 1-based. With 25 ids and limit 10, page 3 starts at 20. A start at or past the
        // list size returns an empty page that still reports the total.
        int startIndex = (curPage - 1) * pageSize;
        if (startIndex >= listSize) {
            return RedisQueryUtil.getListToPage(new ArrayList<>(), monitorListQuery, listSize);
        }
        // If fewer than a full page remain, the page runs to the end of the list; otherwise it
        // ends at pageSize*curPage. Page 3 of 25 ends at 25, and page 2 ends at 20.
        int endIndex = pageSize > (listSize - startIndex) ? listSize : pageSize * curPage;
        List<String> pageVehicleIdList = userMonitorIds.subList(startIndex, endIndex);
        // Bind info and template mappings are fetched only for the ids on this page.
        Map<String, BindDTO> bindInfoMap = VehicleUtil.batchGetBindInfosByRedis(pageVehicleIdList);
        userService.setObjectTypeName(bindInfoMap.values());
        // Indexed by monitor id. If a monitor has several mapping rows, the first is kept.
        Map<String, TemplateMonitorDO> templateMonitorDOS = Optional
                .ofNullable(alarmTemplateMappingDao.listMonitorTemplateInfo(pageVehicleIdList))
                .orElse(new ArrayList<>())
                .stream()
                .collect(Collectors.toMap(TemplateMonitorDO::getMonitorId, Function.identity(),(key1, key2) -> key1));

        List<TemplateMonitorDTO> listResult = new ArrayList<>();
        pageVehicleIdList.forEach(monitorId -> {
            TemplateMonitorDTO resultEntity = new TemplateMonitorDTO();
            resultEntity.setMonitorId(monitorId);
            TemplateMonitorDO templateMonitorDO = templateMonitorDOS.get(monitorId);
            if (templateMonitorDO != null) {
                resultEntity.setTemplateId(templateMonitorDO.getTemplateId());
                resultEntity.setTemplateName(templateMonitorDO.getTemplateName());
                resultEntity.setStatus(templateMonitorDO.getStatus());
            }
            BindDTO monitorInfo = bindInfoMap.get(monitorId);
            if (monitorInfo != null) {
                resultEntity.setMonitorName(monitorInfo.getName());
                resultEntity.setOrgName(monitorInfo.getOrgName());
                resultEntity.setObjectType(monitorInfo.getObjectTypeName());
                String deviceType = monitorInfo.getDeviceType();
                resultEntity.setDeviceType(deviceType);
                // The monitor's stored protocol is parsed and mapped back to its tree group number
                // and name.
                Integer treeDeviceNum = AlarmTemplateProtocolEnum.getNumberByDeviceType(Integer.parseInt(deviceType));
                resultEntity.setTreeDeviceTypeId(treeDeviceNum);
                resultEntity.setTreeDeviceTypeName(AlarmTemplateProtocolEnum.getNameByNumber(treeDeviceNum));
                String linkageDeviceType;
                // Protocols in the 2013 string list map to "-1" and those in the 2019 list map to
                // "11". Any other device type is passed through unchanged.
                if (Arrays.asList(ProtocolEnum.PROTOCOL_TYPE_808_2013_STR).contains(deviceType)) {
                    linkageDeviceType = "-1";
                } else if (Arrays.asList(ProtocolEnum.PROTOCOL_TYPE_808_2019_STR).contains(deviceType)) {
                    linkageDeviceType = "11";
                } else {
                    linkageDeviceType = deviceType;
                }
                resultEntity.setLinkageDeviceType(linkageDeviceType);
            }
            listResult.add(resultEntity);
        });
        // The page holds only this page's rows, while the total passed is the full filtered list
        // size.
        return RedisQueryUtil.getListToPage(listResult, monitorListQuery, listSize);

    }

    /**
     * 获取userService的终端类型
     *
     * @param deviceType 终端分类
     * @return 终端类型
     */
    private String getUserServiceDeviceType(Integer deviceType) {
        // A null group means no protocol filter. Otherwise the first protocol of the group is
        // used.
        if (deviceType == null) {
            return null;
        }
        return AlarmTemplateProtocolEnum.getProtocolsByNumber(deviceType).get(0).toString();
    }

    /**
     * 发送终端参数
     *
     * @param monitorIds 要发送终端参数的监控对象id集合
     * @return 参数发送状态
     */
    @Override
    public boolean sendAlarmTemplateParam(List<String> monitorIds) {
        // Returns false when none of the monitors has a template binding. The send service returns
        // mapping id to directive id, and each pair is written back to its mapping row.
        List<TemplateMonitorDO> templateMonitorDOList = alarmTemplateMappingDao.listMonitorTemplateInfo(monitorIds);
        if (CollectionUtils.isEmpty(templateMonitorDOList)) {
            return false;
        }
        Map<Integer, String> directiveMap = alarmParamSendService.sendTemplateParamByBindInfo(templateMonitorDOList);
        directiveMap.forEach((mappingId, directiveId) -> alarmTemplateMappingDao.updateTransmissionInfo(mappingId,
                directiveId));
        recordSendLog(templateMonitorDOList);
        return true;
    }


    /**
     * 下发参数记录
     *
     * @param templateMappingDOList 注入下发信息
     */
    private void recordSendLog(List<TemplateMonitorDO> templateMappingDOList) {
        // Template names by id, keeping the first entry on duplicates. Nothing is logged if no
        // names or no monitor info can be found.
        Map<String, String> templateNameMap = templateMappingDOList.stream()
                .collect(Collectors.toMap(TemplateMonitorDO::getTemplateId, TemplateMonitorDO::getTemplateName,(key1, key2) -> key1));
        Set<String> monitorIds = templateMappingDOList.stream()
                .map(TemplateMonitorDO::getMonitorId).collect(Collectors.toSet());
        Map<String, Map<String, String>> monitorInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO
                .ofs(monitorIds), "id", "name", "orgName", "plateColor");
        if (MapUtils.isEmpty(templateNameMap) || MapUtils.isEmpty(monitorInfoMap)) {
            return;
        }
        // A single binding gets a per-monitor log entry with name and plate color. Several
        // bindings get one batch entry with a "name (org--template)" line each, and bindings
        // missing a name or info are skipped.
        if (templateMappingDOList.size() == 1) {
            String monitorId = templateMappingDOList.get(0).getMonitorId();
            String templateId = templateMappingDOList.get(0).getTemplateId();
            String monitorName = monitorInfoMap.get(monitorId).get("name");
            String plateColor = monitorInfoMap.get(monitorId).get("plateColor");
            logSearchService.addLog(getIpAddress(), String.format("下发参数[报警模板]（%s）", templateNameMap.getOrDefault(templateId, "")),
                    "3", "", monitorName, plateColor);

        } else {
            StringBuilder logMsg = new StringBuilder();
            for (TemplateMonitorDO entity : templateMappingDOList) {
                String templateName = templateNameMap.get(entity.getTemplateId());
                if (StringUtils.isBlank(templateName)) {
                    continue;
                }
                Map<String, String> monitorInfo = monitorInfoMap.get(entity.getMonitorId());
                if (MapUtils.isEmpty(monitorInfo)) {
                    continue;
                }
                logMsg.append(monitorInfo.getOrDefault("name", "")).append(" (")
                        .append(monitorInfo.getOrDefault("orgName", "")).append("--").append(templateName)
                        .append(") <br/>");
            }
            // The title count is the full list size, even when some lines were skipped.
            logSearchService.addLog(getIpAddress(), logMsg.toString(), "3",
                    "batch", String.format("批量下发%d个监控对象[报警模板]", templateMappingDOList.size()));
        }
    }

    /**
     * 获取报警模板信息
     *
     * @param templateId 模板id
     * @return 模板信息
     */
    @Override
    public AlarmParamTemplateDTO getAlarmTemplateInfoById(String templateId) {
        // An unknown id gives an empty DTO rather than null.
        AlarmParamTemplateDO templateInfo = alarmTemplateDao.getTemplateInfoById(templateId);
        if (templateInfo == null) {
            return new AlarmParamTemplateDTO();
        }
        AlarmParamTemplateDTO dtoEntity = new AlarmParamTemplateDTO();
        dtoEntity.setId(templateInfo.getId());
        dtoEntity.setName(templateInfo.getName());
        dtoEntity.setDeviceType(templateInfo.getDeviceType());
        dtoEntity.setParamValue(templateInfo.getParamValue());
        return dtoEntity;
    }

    /**
     * 解绑终端
     *
     * @param bindInfos 模板与终端绑定关系
     * @return 解绑结果
     */
    @Override
    public boolean deleteMonitorBind(List<TemplateMappingDO> bindInfos) {
        // Bindings are deleted first. Only on success are they grouped by template for the unbind
        // messages and logged.
        boolean result = alarmTemplateMappingDao.deleteBind(bindInfos);
        if (result) {
            Map<String, Set<String>> templateMonitorList = bindInfos.stream()
                    .collect(Collectors.groupingBy(TemplateMappingDO::getTemplateId,
                            Collectors.mapping(TemplateMappingDO::getMonitorId, Collectors.toSet())));
            sendRemoveBindMsgToFlink(templateMonitorList);
            recordUnBindLog(bindInfos);
        }
        return result;
    }

    /**
     * 变更解绑日志
     *
     * @param bindInfos 变更信息
     */
    private void recordUnBindLog(List<TemplateMappingDO> bindInfos) {
        // Template names are looked up by the distinct template ids of the removed bindings.
        Map<String, String> templateNameMap = alarmTemplateDao.listTemplateInfoById(bindInfos.stream()
                .map(TemplateMappingDO::getTemplateId).collect(Collectors.toSet()))
                .stream().collect(Collectors.toMap(BaseFormBean::getId, AlarmParamTemplateDO::getName));
        Set<String> monitorIds = bindInfos.stream().map(TemplateMappingDO::getMonitorId)
                .collect(Collectors.toSet());
        Map<String, Map<String, String>> monitorInfoMap = RedisHelper.batchGetHashMap(RedisKeyEnum.MONITOR_INFO
                .ofs(monitorIds), "id", "name", "orgName", "plateColor");
        if (MapUtils.isEmpty(templateNameMap) || MapUtils.isEmpty(monitorInfoMap)) {
            return;
        }
        // A single binding logs "name(org)" with the template name and the plate color.
        if (bindInfos.size() == 1) {
            String monitorId = bindInfos.get(0).getMonitorId();
            String templateId = bindInfos.get(0).getTemplateId();
            String monitorName = monitorInfoMap.get(monitorId).get("name");
            String plateColor = monitorInfoMap.get(monitorId).get("plateColor");
            String orgName = monitorInfoMap.get(monitorId).get("orgName");
            String logMsg = monitorName + "(" + orgName + ")报警模板（"
                    + templateNameMap.getOrDefault(templateId, "") + "）清空";
            logSearchService.addLog(getIpAddress(), logMsg, "3", "", monitorName, plateColor);
        } else {
            // In the batch path, the first binding with no template name or no monitor info ends
            // the method, and no batch log is written.
            int resultSize = 0;
            StringBuilder logMsg = new StringBuilder();
            for (TemplateMappingDO data : bindInfos) {
                String templateName = templateNameMap.get(data.getTemplateId());
                if (StringUtils.isBlank(templateName)) {
                    return;
                }
                Map<String, String> monitorInfo = monitorInfoMap.get(data.getMonitorId());
                if (MapUtils.isEmpty(monitorInfo)) {
                    return;
                }
                logMsg.append(" ").append(monitorInfo.get("name")).append("(")
                        .append(monitorInfo.get("orgName")).append("-")
                        .append(templateName).append(")");
                resultSize++;
            }
            // resultSize counts the lines actually appended.
            String content = String.format("批量清空%d个监控对象[报警模板]", resultSize);
            logSearchService.addLog(getIpAddress(), logMsg.toString(), "3",
                    "batch", content);
        }
    }

    /**
     * 获取车辆绑定模板信息
     *
     * @param monitorId 终端ID
     * @return 模板ID
     */
    @Override
    public String getTemplateIdByMonitorId(String monitorId) {
        // Returns the template id of the first binding row found, or "" when the monitor has none.
        List<TemplateMappingDO> templateMappingDOList = alarmTemplateMappingDao.listBindInfoByMonitorId(
                Lists.newArrayList(monitorId));
        if (CollectionUtils.isEmpty(templateMappingDOList)) {
            return "";
        }
        return templateMappingDOList.get(0).getTemplateId();
    }

    /**
     * 获取车辆绑定模板信息
     *
     * @param monitorIds 终端ID
     * @return 模板ID
     */
    @Override
    public Map<String, String> batchGetTemplateIdByMonitorId(Set<String> monitorIds) {
        // Returns null, not an empty map, when none of the monitors is bound. A monitor with
        // several rows keeps the first template id.
        List<TemplateMappingDO> templateMappingDOList = alarmTemplateMappingDao.listBindInfoByMonitorId(monitorIds);
        if (CollectionUtils.isEmpty(templateMappingDOList)) {
            return null;
        }
        return templateMappingDOList.stream().collect(Collectors.toMap(TemplateMappingDO::getMonitorId, TemplateMappingDO
                ::getTemplateId,(key1, key2) -> key1));
    }

    /**
     * 获取绑定参数模板里面的报警参数设置
     *
     * @param monitorId 终端id
     * @return 终端报警参数设置
     */
    @Override
    public AlarmParamTemplateDTO getTemplateValueByMonitorId(String monitorId) {
        // Returns null for an unbound monitor. For a bound one it delegates to
        // getAlarmTemplateInfoById, which returns an empty DTO if the template row is gone.
        String templateId = getTemplateIdByMonitorId(monitorId);
        if (StringUtils.isBlank(templateId)) {
            return null;
        }
        return getAlarmTemplateInfoById(templateId);
    }

    /**
     * 获取模板的默认值
     *
     * @param deviceType 终端协议
     * @return 模板默认报警参数设置
     */
    @Override
    public AlarmParameterItemDO getTemplateDefaultValue(AlarmTemplateProtocolEnum deviceType) {
        // T808_2019 reads the "default-2019" row, and every other protocol reads "default-2013".
        String defaultId;
        switch (deviceType) {
            case T808_2019:
                defaultId = "2019";
                break;
            default:
                defaultId = "2013";
                break;
        }
        AlarmParamTemplateDO defaultTemplateInfo = alarmTemplateDao.getDefaultTemplateInfo("default-" + defaultId);
        return JSONObject.parseObject(defaultTemplateInfo.getParamValue(), AlarmParameterItemDO.class);
    }

    /**
     * 监控对象解绑后删除其报警参数模板绑定
     *
     * @param event 解绑事件
     */
    @EventListener
    public void updateVehicleUnbound(ConfigUnBindEvent event) {
        // Runs on each ConfigUnBindEvent and deletes the template bindings of every unbound
        // monitor. No unbind message is published here.
        List<String> monitorIds = event.getUnbindList().stream().map(MonitorBaseDTO::getId).collect(Collectors.toList());
        alarmTemplateMappingDao.deleteBindTemplateByMonitorId(monitorIds);
    }

    @Override
    public void initCache() {
        logger.info("开始进行报警设置模板的本地缓存初始化.");
        // Loads every template with an empty name filter and a null organization list. Templates
        // whose parsed parameters are empty get no hash, and all the others are written in one
        // batch.
        List<AlarmParamTemplateDO> alarmParamTemplates = alarmTemplateDao.listAllTemplateInfo("", null);
        if (CollectionUtils.isEmpty(alarmParamTemplates)) {
            return;
        }
        Map<RedisKey, Map<String, String>> redisKeyMap = new HashMap<>();
        alarmParamTemplates.forEach(info -> {
            Map<String, String> redisValue = getAlarmTemplateRedisKeyValueMap(info.getParamValue());
            if (MapUtils.isEmpty(redisValue)) {
                return;
            }
            redisKeyMap.put(RedisKeyEnum.ALARM_PARAM_TEMPLATE.of(info.getId()), redisValue);
        });
        RedisHelper.batchAddToHash(redisKeyMap);
        logger.info("结束报警设置模板的本地缓存初始化.");
    }

    /**
     * 获取单个终端参数
     *
     * @param monitorId 监控对象id
     * @return 获取结果
     */
    @Override
    public JsonResultBean sendDeviceAlarmParam(String monitorId) {
        // Returns an unsuccessful result when the monitor has no bind info in Redis. The log entry
        // is written only when reading the device's parameters succeeds.
        BindDTO bindDTO = VehicleUtil.getBindInfoByRedis(monitorId);
        if (bindDTO == null) {
            return new JsonResultBean(false);
        }
        JsonResultBean resultBean = alarmParamSendService.getAlarmParamBySend8106(monitorId);
        if (resultBean.isSuccess()) {
            String brand = bindDTO.getName();
            Integer plateColorInt = bindDTO.getPlateColor();
            // A missing plate color is logged as an empty string.
            String plateColor = plateColorInt == null ? "" : plateColorInt.toString();
            String orgName = bindDTO.getOrgName();
            String logMsg = "监控对象：" + brand + "( @" + orgName + ") 获取终端报警参数";
            String ipAddr = getIpAddress();
            logSearchService.addLog(ipAddr, logMsg, "3", "", brand, plateColor);
        }
        return resultBean;
    }

    /**
     * 保存报警设置模板所属组织
     */
    @Override
    public void saveTemplateOrg() {
        // Resolves the top-level organization, throwing BusinessException if there is none, and
        // passes it to the DAO to set as the templates' organization.
        String targetOrgId = getAdminOrgId();
        alarmTemplateDao.initTemplateOrgId(targetOrgId);
    }
}
