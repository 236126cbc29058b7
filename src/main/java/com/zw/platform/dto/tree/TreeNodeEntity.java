/*
 * A node of the organization, group and monitor tree, linked to its parent by parentId, with extra
 * details kept as JSON text.
 */
package com.zw.platform.dto.tree;

import lombok.Data;

/**
 * 树节点：type 为 group(组织)、assignment(分组) 或监控对象类型
 */
@Data
public class TreeNodeEntity {
    private String id;

    private String title;

    private String parentId;

    private String type;

    /**
     * 节点附加信息(json)
     */
    private String info;
}
