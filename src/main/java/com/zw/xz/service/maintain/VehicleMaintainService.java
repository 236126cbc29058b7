/*
 * Service contract for vehicle maintenance records: add, edit and delete, paged lists of the
 * current user's records and of one record's detail, Excel exports of both, and the next service
 * mileage and date after a given maintenance date.
 */
package com.zw.xz.service.maintain;

import com.github.pagehelper.Page;
import com.zw.xz.dto.maintain.setting.VehicleMaintainDetailDTO;
import com.zw.xz.dto.maintain.setting.VehicleMaintainListDTO;
import com.zw.xz.dto.maintain.setting.VehicleMaintainPeriodDTO;
import com.zw.xz.dto.maintain.setting.req.VehicleMaintainAddDTO;
import com.zw.xz.dto.maintain.setting.req.VehicleMaintainDetailQuery;
import com.zw.xz.dto.maintain.setting.req.VehicleMaintainEditDTO;
import com.zw.xz.dto.maintain.setting.req.VehicleMaintainQuery;

import java.io.IOException;
import java.time.LocalDate;

import javax.servlet.http.HttpServletResponse;

public interface VehicleMaintainService {
    /**
     * 新增维保记录，保养记录同时更新车辆下次保养信息
     */
    void addVehicleMaintain(VehicleMaintainAddDTO addDTO);

    void updateVehicleMaintain(VehicleMaintainEditDTO updateDTO);

    void deleteById(String id);

    /**
     * 一条维保记录的明细(分页)
     */
    Page<VehicleMaintainDetailDTO> listVehicleMaintainDetail(VehicleMaintainDetailQuery detailQuery);

    /**
     * Writes the export into response instead of returning it; failures surface as IOException.
     */
    void exportVehicleMaintainDetail(VehicleMaintainDetailQuery detailQuery, HttpServletResponse response)
        throws IOException;

    /**
     * 当前用户车辆的维保记录
     */
    Page<VehicleMaintainListDTO> listVehicleMaintain(VehicleMaintainQuery query);

    /**
     * Takes the same query type as listVehicleMaintain and writes the result into response.
     */
    void exportVehicleMaintain(VehicleMaintainQuery query, HttpServletResponse response) throws IOException;

    /**
     * 车辆在维保日期后的下次保养里程和日期
     */
    VehicleMaintainPeriodDTO getVehicleMaintainPeriod(String monitorId, LocalDate maintainDate);
}
