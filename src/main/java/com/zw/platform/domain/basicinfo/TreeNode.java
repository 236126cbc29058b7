/*
 * A tree node that adds to TreeNodeEntity a display name, its parent's name, an icon style and a
 * per-user edit flag.
 */
package com.zw.platform.domain.basicinfo;

import com.zw.platform.dto.tree.TreeNodeEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 树节点(以名称显示)
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TreeNode extends TreeNodeEntity {
    private String name;

    private String parentName;

    private String iconSkin;

    /**
     * 当前用户能否修改
     */
    private Boolean updateFlag;
}
