/*
 * Serves the app's forklift-driver binding endpoints by turning app query objects into
 * relatedService calls and reshaping the results into JSONObject maps. The two driver lookups both
 * start from relatedService.listBindableDrivers, a flat list of tree nodes typed "driver" or
 * "group". They then keep or regroup the driver nodes. Binding, deletion and the device-message
 * methods pass ids straight through, and each message method wraps the Integer it gets back under
 * msgSn. No state is kept between calls apart from the injected service.
 */
package com.zw.app.service.forklift.impl;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.zw.app.annotation.AppMethodVersion;
import com.zw.app.controller.AppVersionConstant;
import com.zw.app.entity.forklift.AppForkliftBindDriverEntity;
import com.zw.app.entity.forklift.AppForkliftBindQuery;
import com.zw.app.entity.forklift.AppForkliftRelatedOrgDriverQuery;
import com.zw.app.service.forklift.AppForkliftRelatedService;
import com.zw.forklift_1.dto.bind.ForkliftDriverRelatedListDTO;
import com.zw.forklift_1.dto.bind.req.ForkliftDriverRelatedQuery;
import com.zw.forklift_1.service.ForkliftDriverRelatedService;
import com.zw.platform.dto.tree.TreeNodeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * App叉车司机绑定接口实现类
 */
@Service
public class AppForkliftRelatedServiceImpl implements AppForkliftRelatedService {

    /**
     * Resolved by the bean name forkliftDriverRelatedServiceImplProxy rather than by type; every
     * method in the class delegates to this one instance.
     */
    @Resource(name = "forkliftDriverRelatedServiceImplProxy")
    private ForkliftDriverRelatedService relatedService;

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/driver/related/list")
    public JSONObject listBindDriverList(AppForkliftBindQuery query) {
        // Only the monitor id and paging are copied from the app query. A null page becomes 1 and
        // a null pageSize becomes 20, so a request carrying only monitorId returns the first 20
        // bindings.
        ForkliftDriverRelatedQuery relatedQuery = new ForkliftDriverRelatedQuery();
        relatedQuery.setMonitorId(query.getMonitorId());
        relatedQuery.setPage(Optional.ofNullable(query.getPage()).orElse(1L));
        relatedQuery.setLimit(Optional.ofNullable(query.getPageSize()).orElse(20L));
        Page<ForkliftDriverRelatedListDTO> relatedListDTOS = relatedService.pageForkliftDriverList(relatedQuery);
        JSONObject responseMsg = new JSONObject();
        // The five keys come straight from the PageHelper Page: its current rows, page count,
        // total row count, page number and page size.
        responseMsg.put("relatedDriverList", relatedListDTOS.getResult());
        responseMsg.put("totalPages", relatedListDTOS.getPages());
        responseMsg.put("totalRecords", relatedListDTOS.getTotal());
        responseMsg.put("page", relatedListDTOS.getPageNum());
        responseMsg.put("pageSize", relatedListDTOS.getPageSize());
        return responseMsg;
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/driver/related/drivers")
    public List<JSONObject> getRelatedDrivers(String monitorId) {
        List<TreeNodeEntity> bindableDrivers = relatedService.listBindableDrivers(monitorId);
        // Only nodes typed driver are kept; group nodes from the same tree are dropped before
        // mapping, and an empty result short-circuits to an empty list.
        bindableDrivers = bindableDrivers.stream()
                .filter(entity -> entity.getType().equals("driver"))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(bindableDrivers)) {
            return new ArrayList<>();
        }
        // Each node's info string is parsed as JSON, then gets the node's id and title added. A
        // workStatus of 0 becomes 在职, and any other value becomes 离职, including a missing one
        // defaulted to 1. builderDriverNode repeats this mapping with parentId and type added, so
        // a label change belongs in both.
        return bindableDrivers.stream().map(treeNodeEntity -> {
            JSONObject driverInfo = JSONObject.parseObject(treeNodeEntity.getInfo());
            Integer workStatus = Optional.ofNullable(driverInfo.getInteger("workStatus")).orElse(1);
            driverInfo.put("id", treeNodeEntity.getId());
            driverInfo.put("name", treeNodeEntity.getTitle());
            driverInfo.put("workStatus", workStatus == 0 ? "在职":"离职");
            return driverInfo;
        }).collect(Collectors.toList());
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/driver/related/org/drivers")
    public JSONObject getRelatedOrgDrivers(AppForkliftRelatedOrgDriverQuery queryParam) {
        // The full node list is kept because getDriversOrgNode needs its group nodes, while the
        // driver subset comes from getDriverTreeNode; either list being empty yields the same two
        // empty arrays from builderDefaultRep.
        List<TreeNodeEntity> treeNodeEntityList = relatedService.listBindableDrivers(queryParam.getMonitorId());
        if (CollectionUtils.isEmpty(treeNodeEntityList)) {
            return builderDefaultRep();
        }
        List<TreeNodeEntity> driverTreeNode = getDriverTreeNode(treeNodeEntityList, queryParam.getSimpleQueryParam());
        if (CollectionUtils.isEmpty(driverTreeNode)) {
            return builderDefaultRep();
        }
        JSONObject result = new JSONObject();
        // Org nodes are derived from the already name-filtered drivers, so a search drops any
        // group whose drivers all fail to match.
        result.put("orgNodeList", getDriversOrgNode(treeNodeEntityList, driverTreeNode));
        result.put("driverNodeList", builderDriverNode(driverTreeNode));
        return result;
    }

    /**
     * Keeps nodes typed driver and, when simpleQueryParam is not blank, only those whose title
     * contains it as a case-sensitive substring; e.g. query "A1" keeps "Driver A1" and drops
     * "Driver B2".
     */
    private List<TreeNodeEntity> getDriverTreeNode(List<TreeNodeEntity> treeNodeEntityList, String simpleQueryParam) {
        List<TreeNodeEntity> driverTreeNode = treeNodeEntityList.stream()
                .filter(entity -> entity.getType().equals("driver"))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(driverTreeNode)) {
            return new ArrayList<>();
        }
        if (StringUtils.isNotBlank(simpleQueryParam)) {
            driverTreeNode = driverTreeNode.stream()
                    .filter(data -> data.getTitle().contains(simpleQueryParam))
                    .collect(Collectors.toList());
        }
        return driverTreeNode;
    }

    /**
     * Used for both empty cases in getRelatedOrgDrivers, so the app receives orgNodeList and
     * driverNodeList as empty arrays rather than missing keys.
     */
    private JSONObject builderDefaultRep() {
        JSONObject result = new JSONObject();
        result.put("orgNodeList", new ArrayList<>());
        result.put("driverNodeList", new ArrayList<>());
        return result;
    }

    /**
     * 获取司机所属的组织节点信息
     * @param treeNodeEntityList 可绑定的树节点列表
     * @param driverTreeNode 司机树节点
     */
    private List<JSONObject> getDriversOrgNode(List<TreeNodeEntity> treeNodeEntityList,
                                               List<TreeNodeEntity> driverTreeNode) {
        // Drivers are grouped by parentId so each group node can be tested by its id. For example,
        // drivers under g1, g1 and g3 give keys g1 and g3. With group nodes g1 and g2 in the tree,
        // only g1 is returned, typed org, in the order group nodes appear in the full list.
        Map<String, List<TreeNodeEntity>> orgBindableDrivers =
                driverTreeNode.stream().collect(Collectors.groupingBy(TreeNodeEntity::getParentId));
        return treeNodeEntityList.stream()
                .filter(entity -> entity.getType().equals("group"))
                .filter(groupNode -> orgBindableDrivers.containsKey(groupNode.getId()) &&
                        CollectionUtils.isNotEmpty(orgBindableDrivers.get(groupNode.getId())))
                .map(data -> {
                    JSONObject orgNodeInfo = new JSONObject();
                    orgNodeInfo.put("id", data.getId());
                    orgNodeInfo.put("name", data.getTitle());
                    orgNodeInfo.put("type", "org");
                    return orgNodeInfo;
                }).collect(Collectors.toList());
    }


    /**
     * 构建司机节点信息
     */
    private List<JSONObject> builderDriverNode(List<TreeNodeEntity> bindableDrivers) {
        // Uses the same parsing and workStatus labelling as getRelatedDrivers. It also adds
        // parentId, which links each driver to an org node from getDriversOrgNode, and a fixed
        // type of driver.
        return bindableDrivers.stream().map(treeNodeEntity -> {
            JSONObject driverInfo = JSONObject.parseObject(treeNodeEntity.getInfo());
            Integer workStatus = Optional.ofNullable(driverInfo.getInteger("workStatus")).orElse(1);
            driverInfo.put("id", treeNodeEntity.getId());
            driverInfo.put("name", treeNodeEntity.getTitle());
            driverInfo.put("workStatus", workStatus == 0 ? "在职":"离职");
            driverInfo.put("parentId", treeNodeEntity.getParentId());
            driverInfo.put("type", "driver");
            return driverInfo;
        }).collect(Collectors.toList());
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/driver/related/bind")
    public boolean addBindDriver(AppForkliftBindDriverEntity bindDriverEntity) {
        // The monitor id and driver ids are passed through as given; true is returned whenever the
        // save returns, and any exception from it reaches the caller.
        relatedService.saveForkliftDriverRelated(bindDriverEntity.getMonitorId(), bindDriverEntity.getDriverIds());
        return true;
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/driver/related/inputMsg")
    public JSONObject sendInputMsg(String bindId) {
        // As in each send method here, the Integer the service returns is placed unchanged under
        // msgSn.
        Integer msgSn = relatedService.sendInputMsgToDevice(bindId);
        JSONObject respMsg = new JSONObject();
        respMsg.put("msgSn", msgSn);
        return respMsg;
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/driver/related/unBindMsg")
    public JSONObject sendUnbindMsg(String bindId) {
        Integer msgSn = relatedService.unbindForkliftDriverRelatedToDevice(bindId);
        JSONObject respMsg = new JSONObject();
        respMsg.put("msgSn", msgSn);
        return respMsg;
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/driver/related/photoMsg")
    public JSONObject sendDriverPhoto(String bindId) {
        Integer msgSn = relatedService.sendPhotoToDevice(bindId);
        JSONObject respMsg = new JSONObject();
        respMsg.put("msgSn", msgSn);
        return respMsg;
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/driver/related/all/send")
    public JSONObject sendAllDrivers(String monitorId) {
        // Unlike the per-binding send methods, which take a bindId, this one and
        // sendUnbindAllDrivers take the monitor id.
        Integer msgSn = relatedService.sendAllDriverInfoToDevice(monitorId);
        JSONObject respMsg = new JSONObject();
        respMsg.put("msgSn", msgSn);
        return respMsg;
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/driver/related/all/unbind")
    public JSONObject sendUnbindAllDrivers(String monitorId) {
        Integer msgSn = relatedService.sendUnbindAllDriverInfoDevice(monitorId);
        JSONObject respMsg = new JSONObject();
        respMsg.put("msgSn", msgSn);
        return respMsg;
    }

    @Override
    public void delDriverBind(String bindId) {
        // Removes the binding through the service and returns nothing; unlike its neighbours this
        // method carries no AppMethodVersion annotation.
        relatedService.delForkliftDriverRelated(bindId);
    }

    @Override
    @AppMethodVersion(version = AppVersionConstant.APP_VERSION_ONE, url = "/clbs/app/forklift/driver/related/featureMsg")
    public JSONObject sendDriverFaceFeature(String bindId) {
        Integer msgSn = relatedService.sendFaceFeature(bindId);
        JSONObject respMsg = new JSONObject();
        respMsg.put("msgSn", msgSn);
        return respMsg;
    }
}
