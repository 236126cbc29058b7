/*
 * MyBatis mapper for maintenance items; VehicleMaintainItemServiceImpl uses countByItem to keep
 * item names unique and listMaintainItem for both the paged list and the export.
 */
package com.zw.xz.repository;

import com.zw.xz.domain.VehicleMaintainItemDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface VehicleMaintainItemDao {
    void addMaintainItem(VehicleMaintainItemDO itemDO);

    void updateMaintainItem(VehicleMaintainItemDO itemDO);

    void deleteById(String id);

    /**
     * 名称为 item、id 不为 excludeId 的维保项数
     */
    int countByItem(@Param("item") String item, @Param("excludeId") String excludeId);

    /**
     * Takes a single filter string from the query; the same call serves both paging and export.
     */
    List<VehicleMaintainItemDO> listMaintainItem(@Param("simpleQueryParam") String simpleQueryParam);
}
