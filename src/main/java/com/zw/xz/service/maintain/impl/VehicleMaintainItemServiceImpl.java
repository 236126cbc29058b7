package com.zw.xz.service.maintain.impl;

import com.github.pagehelper.Page;
import com.zw.common.SystemHelper;
import com.zw.common.exception.BusinessException;
import com.zw.platform.util.PageHelperUtil;
import com.zw.platform.util.excel.I18nExportExcel;
import com.zw.xz.domain.VehicleMaintainItemDO;
import com.zw.xz.dto.maintain.items.MaintainItemExportDTO;
import com.zw.xz.dto.maintain.items.req.MaintainItemAddDTO;
import com.zw.xz.dto.maintain.items.req.MaintainItemEditDTO;
import com.zw.xz.dto.maintain.items.req.MaintainItemQuery;
import com.zw.xz.repository.VehicleMaintainItemDao;
import com.zw.xz.service.maintain.VehicleMaintainItemService;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleMaintainItemServiceImpl implements VehicleMaintainItemService {
    @Autowired
    private VehicleMaintainItemDao maintainItemDao;

    @Override
    public void addMaintainItem(MaintainItemAddDTO addDTO) {
        VehicleMaintainItemDO itemDO = toDO(addDTO, null);
        itemDO.setCreateDataUsername(SystemHelper.getCurrentUsername());
        maintainItemDao.addMaintainItem(itemDO);
    }

    @Override
    public void updateMaintainItem(MaintainItemEditDTO editDTO) {
        VehicleMaintainItemDO itemDO = toDO(editDTO, editDTO.getId());
        // Only the updater is stamped on edit, just as only the creator is stamped on add.
        itemDO.setUpdateDataUsername(SystemHelper.getCurrentUsername());
        maintainItemDao.updateMaintainItem(itemDO);
    }

    /**
     * 维保项名称必填且不能与其他维保项重复
     */
    private VehicleMaintainItemDO toDO(MaintainItemAddDTO dto, String id) {
        // Checked before the duplicate query, so a blank name never reaches the database.
        if (StringUtils.isBlank(dto.getItem())) {
            throw new BusinessException("维保项不能为空");
        }
        if (checkItemIsExist(dto.getItem(), id)) {
            throw new BusinessException("维保项已存在");
        }
        VehicleMaintainItemDO itemDO = new VehicleMaintainItemDO();
        // Copies properties that share a name; a non-blank id is set after the copy, so it
        // overrides whatever the copy put there.
        BeanUtils.copyProperties(dto, itemDO);
        if (StringUtils.isNotBlank(id)) {
            itemDO.setId(id);
        }
        return itemDO;
    }

    @Override
    public void deleteMaintainItemById(String id) {
        maintainItemDao.deleteById(id);
    }

    @Override
    public boolean checkItemIsExist(String item, String id) {
        // Any count above zero means the name is taken. For example, when editing item X under its
        // own id, the count is 0 unless another row is also named X.
        return maintainItemDao.countByItem(item, id) > 0;
    }

    @Override
    public Page<VehicleMaintainItemDO> listMaintainItemList(MaintainItemQuery query) {
        // The DAO call is passed as a lambda so that doSelect can run it within the paging it sets
        // up from query.
        return PageHelperUtil.doSelect(query, () -> maintainItemDao.listMaintainItem(query.getSimpleQueryParam()));
    }

    @Override
    public void exportMaintainItemList(MaintainItemQuery query, HttpServletResponse response) throws IOException {
        // Calls the mapper directly, outside the paging helper, so every row that matches
        // simpleQueryParam is exported.
        List<MaintainItemExportDTO> exportList = maintainItemDao.listMaintainItem(query.getSimpleQueryParam())
            .stream().map(itemDO -> {
                MaintainItemExportDTO exportDTO = new MaintainItemExportDTO();
                // Copies fields by matching property names; export fields with no counterpart stay
                // unset.
                BeanUtils.copyProperties(itemDO, exportDTO);
                return exportDTO;
            }).collect(Collectors.toList());
        I18nExportExcel<MaintainItemExportDTO> exportExcel =
            new I18nExportExcel<>(MaintainItemExportDTO.class, SystemHelper.getLocale());
        exportExcel.setDataList(exportList);
        // Writes straight into the servlet response; an IOException propagates to the caller.
        exportExcel.write(response);
    }
}
