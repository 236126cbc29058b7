/*
 * Declares operations that build a flat organization, group and monitor tree and return the
 * current user's filtered monitor IDs.
 */
package com.zw.platform.service.tree;

import com.zw.platform.dto.req.OrgTreeReq;
import com.zw.platform.dto.tree.TreeNodeEntity;

import java.util.List;
import java.util.Set;

/**
 * @Description 新车辆树接口
 */
public interface NewTreeService {


    List<TreeNodeEntity> getNewStructureTree(OrgTreeReq req);

    Set<String> getCurrentUserOrgVehicleIds(OrgTreeReq req);
}
