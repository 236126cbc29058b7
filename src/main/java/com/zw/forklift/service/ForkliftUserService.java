package com.zw.forklift.service;

import com.zw.forklift.dto.ForkliftMonitorDTO;
import com.zw.platform.dto.tree.TreeNodeEntity;

import java.util.List;

/**
 * 当前用户的组织与叉车
 */
public interface ForkliftUserService {
    /**
     * @param simpleQueryParam 组织名称包含的内容，为空则不筛选
     */
    List<TreeNodeEntity> listUserOrg(String simpleQueryParam);

    /**
     * 当前用户分组下的叉车，按绑定排序
     */
    List<ForkliftMonitorDTO> listUserMonitor();
}
