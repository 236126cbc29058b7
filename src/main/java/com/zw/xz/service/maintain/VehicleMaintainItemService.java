/*
 * Service contract for maintenance items: add, edit and delete, a duplicate-name check, a paged
 * list, and an Excel export written to the HTTP response.
 */
package com.zw.xz.service.maintain;

import com.github.pagehelper.Page;
import com.zw.xz.domain.VehicleMaintainItemDO;
import com.zw.xz.dto.maintain.items.req.MaintainItemAddDTO;
import com.zw.xz.dto.maintain.items.req.MaintainItemEditDTO;
import com.zw.xz.dto.maintain.items.req.MaintainItemQuery;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

public interface VehicleMaintainItemService {
    /**
     * In VehicleMaintainItemServiceImpl, a blank or duplicate name ends in a BusinessException
     * before anything is written.
     */
    void addMaintainItem(MaintainItemAddDTO addDTO);

    void updateMaintainItem(MaintainItemEditDTO editDTO);

    void deleteMaintainItemById(String id);

    /**
     * 是否已有同名的其他维保项
     *
     * @param id 修改时为维保项自己的id，新增时为空
     */
    boolean checkItemIsExist(String item, String id);

    Page<VehicleMaintainItemDO> listMaintainItemList(MaintainItemQuery query);

    /**
     * Writes the file into response and returns nothing; an I/O failure propagates as IOException.
     */
    void exportMaintainItemList(MaintainItemQuery query, HttpServletResponse response) throws IOException;
}
