/*
 * Builds zTree node JSON for a tree of organizations, groups and monitors. Every node goes through
 * the private node builder, which fills the shared keys, and each public method then adds the keys
 * for its level: organizations are open nodes, groups carry their monitor count, and monitors
 * carry their numeric type. Parent links come from the arguments, so a caller builds the tree by
 * collecting these nodes.
 */
package com.zw.platform.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zw.platform.basic.constant.MonitorTypeEnum;
import com.zw.platform.basic.dto.GroupDTO;
import com.zw.platform.basic.dto.GroupMonitorDTO;
import com.zw.platform.domain.core.OrganizationLdap;

import java.util.List;

/**
 * 组织、分组、监控对象树(zTree)的节点：组织以 entryDN 为 id，分组的 pId 为其组织的 entryDN，监控对象的 pId 为分组id
 */
public class JsonUtil {
    /**
     * @param checkType 勾选方式：multiple 复选，single 单选，为空时不设
     */
    private static JSONObject node(String id, String pId, String name, String type, String checkType) {
        JSONObject node = new JSONObject();
        node.put("id", id);
        node.put("pId", pId);
        node.put("name", name);
        node.put("type", type);
        // The skin name follows the type, e.g. "group" becomes "groupSkin".
        node.put("iconSkin", type + "Skin");
        if (checkType != null) {
            // A null checkType leaves chkStyle unset; "multiple" gives "checkbox", and any other
            // non-null value, including "single", gives "radio".
            node.put("chkStyle", "multiple".equals(checkType) ? "checkbox" : "radio");
        }
        return node;
    }

    public static JSONArray getOrgTree(List<OrganizationLdap> orgs, String checkType) {
        JSONArray tree = new JSONArray();
        for (OrganizationLdap org : orgs) {
            JSONObject node = node(org.getEntryDN(), org.getPid(), org.getName(), "group", checkType);
            node.put("uuid", org.getUuid());
            node.put("open", true);
            tree.add(node);
        }
        return tree;
    }

    public static JSONObject addGroupJsonObj(GroupDTO group, OrganizationLdap org, String checkType) {
        JSONObject node = node(group.getId(), org.getEntryDN(), group.getName(), "assignment", checkType);
        node.put("count", group.getMonitorCount());
        // Flags the group as a parent node even though its monitors are not part of this JSON.
        node.put("isParent", true);
        return node;
    }

    public static JSONObject assembleVehicleObject(GroupMonitorDTO monitor) {
        MonitorTypeEnum monitorType = MonitorTypeEnum.getByType(monitor.getMonitorType());
        // Monitor nodes never get chkStyle, and their type and skin come from the monitor type's
        // English name.
        JSONObject node = node(monitor.getMonitorId(), monitor.getGroupId(), monitor.getBrand(),
            monitorType.getEnName(), null);
        node.put("monitorType", monitorType.getType());
        return node;
    }
}
