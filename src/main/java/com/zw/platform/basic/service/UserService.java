package com.zw.platform.basic.service;

import com.zw.platform.basic.dto.BindDTO;
import com.zw.platform.basic.dto.UserDTO;
import com.zw.platform.domain.core.OrganizationLdap;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Every method reads the logged-in user, so results vary by caller. Org-based methods include
 * subordinate organizations, while group-based ones cover only the user's assigned groups, so the
 * two id sets can differ.
 */
public interface UserService {
    /**
     * 当前用户所属组织
     */
    OrganizationLdap getCurrentUserOrg();

    /**
     * 当前用户所属组织及其下级组织的id
     */
    List<String> getCurrentUserOrgIds();

    /**
     * 当前用户所属组织及其下级组织
     */
    List<OrganizationLdap> getCurrentUseOrgList();

    /**
     * 当前用户id
     */
    String getCurrentUserUuid();

    /**
     * 当前用户所属组织及其下级组织的车辆id
     */
    Set<String> getCurrentUserOrgVehicleIds();

    /**
     * 分配给当前用户的分组id
     */
    Set<String> getCurrentUserGroupIds();

    /**
     * 当前用户分组下的监控对象id
     */
    Set<String> getCurrentUserMonitorIds();

    /**
     * 当前用户分组下的车辆id
     */
    Set<String> getCurrentVehicleIds();

    /**
     * 当前用户所属组织及其下级组织的从业人员id
     */
    Set<String> getCurrentUserProfessionals();

    /**
     * 当前用户分组下的监控对象id，按排序缓存的顺序(最新的在前)
     *
     * @param monitorType 监控对象类型(0 车，1 人，2 物)，为空时不限
     * @param keyword     名称包含的内容，为空时不限
     * @param deviceType  终端协议类型，为空时不限
     * @param groupId     只查该分组，为空时为用户的所有分组
     * @param onlyBind    只查已绑定终端的
     */
    List<String> getValidVehicleId(String monitorType, String keyword, String deviceType, String groupId,
        boolean onlyBind);

    /**
     * 填上监控对象的类型名称(车辆为车辆类型)
     */
    void setObjectTypeName(Collection<BindDTO> bindInfos);

    /**
     * 当前用户是否为管理员
     */
    boolean isAdminRole();

    /**
     * Details of the logged-in user, including role ids.
     */
    UserDTO getCurrentUserInfo();
}
