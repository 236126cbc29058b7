/*
 * Handles create, edit, delete, paged listing and spreadsheet export of vehicle maintenance
 * records and their details, and looks up a vehicle's maintenance period. Every handler delegates
 * to VehicleMaintainService through ControllerTemplate. Writes run as void lambdas passed to
 * getResultBean. Lists go through getPageGridBean along with the query object for paging. Exports
 * go through export, which receives the HttpServletResponse the service writes the file into and a
 * localized file name.
 */
package com.zw.xz.controller;

import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.common.utils.LocalMsgUtil;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.util.common.QueryFunction;
import com.zw.xz.dto.maintain.setting.VehicleMaintainPeriodDTO;
import com.zw.xz.dto.maintain.setting.req.VehicleMaintainAddDTO;
import com.zw.xz.dto.maintain.setting.req.VehicleMaintainDetailQuery;
import com.zw.xz.dto.maintain.setting.req.VehicleMaintainEditDTO;
import com.zw.xz.dto.maintain.setting.req.VehicleMaintainQuery;
import com.zw.xz.service.maintain.VehicleMaintainService;

import java.time.LocalDate;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/klbd/vehicle/maintain")
public class VehicleMaintainController {
    @Autowired
    private VehicleMaintainService maintainService;

    /**
     * Form fields of the POST are bound onto VehicleMaintainAddDTO.
     */
    @RequestMapping(value = "", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean addVehicleMaintain(VehicleMaintainAddDTO addDTO) {
        // A void lambda with no cast, so the getResultBean overload for actions that return no
        // data is used.
        return ControllerTemplate.getResultBean(() -> {
            maintainService.addVehicleMaintain(addDTO);
        }, "新增车辆维保出错");
    }

    @RequestMapping(value = "/edit", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean editVehicleMaintain(VehicleMaintainEditDTO editDTO) {
        return ControllerTemplate.getResultBean(() -> {
            maintainService.updateVehicleMaintain(editDTO);
        }, "修改车辆维保出错");
    }

    /**
     * The record id comes from the URL path, as in DELETE /klbd/vehicle/maintain/{id}.
     */
    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    @ResponseBody
    public JsonResultBean deleteVehicleMaintain(@PathVariable("id") String id) {
        return ControllerTemplate.getResultBean(() -> {
            maintainService.deleteById(id);
        }, "删除车辆维保出错");
    }

    @RequestMapping(value = "/detail/list", method = RequestMethod.GET)
    @ResponseBody
    public PageGridBean getVehicleMaintainDetail(VehicleMaintainDetailQuery detailQuery) {
        // The query is passed twice: once captured by the lambda, and once to getPageGridBean for
        // its paging fields.
        return ControllerTemplate.getPageGridBean(() -> maintainService.listVehicleMaintainDetail(detailQuery),
                detailQuery, "获取车辆维保详情出错");
    }

    @RequestMapping(value = "/detail/export", method = RequestMethod.GET)
    public void exportVehicleMaintainDetail(VehicleMaintainDetailQuery detailQuery, HttpServletResponse response) {
        // The file name is looked up by message key at call time, so it follows the current
        // locale.
        ControllerTemplate.export(() -> maintainService.exportVehicleMaintainDetail(detailQuery, response),
                LocalMsgUtil.getMessage("export.fileName.vehicle.maintain.detail.list"), response, "导出维保明细出错");
    }

    @RequestMapping(value = "/list", method = RequestMethod.GET)
    @ResponseBody
    public PageGridBean listVehicleMaintain(VehicleMaintainQuery query) {
        // Same paging pattern as the detail list, but over whole maintenance records.
        return ControllerTemplate.getPageGridBean(() -> maintainService.listVehicleMaintain(query),
                query, "获取车辆维保列表出错");
    }

    @RequestMapping(value = "/export", method = RequestMethod.GET)
    public void exportVehicleMaintain(VehicleMaintainQuery query, HttpServletResponse response) {
        // Uses the same query type as the list handler, so the export applies the list's filters.
        ControllerTemplate.export(() -> maintainService.exportVehicleMaintain(query, response),
                LocalMsgUtil.getMessage("export.fileName.vehicle.maintain.list"), response, "导出保养和维修管理列表出错");
    }

    /**
     * Same parameters and date pattern as the period lookup in KlbdCommonController, but answered
     * by maintainService instead of the common service.
     */
    @RequestMapping(value = "/period", method = RequestMethod.GET)
    @ResponseBody
    public JsonResultBean getVehicleMaintainPeriod(@RequestParam String monitorId,
            @RequestParam @DateTimeFormat(pattern = "yyyy-MM-dd") LocalDate maintainDate) {
        return ControllerTemplate.getResultBean(
                (QueryFunction<VehicleMaintainPeriodDTO>) () -> maintainService.getVehicleMaintainPeriod(monitorId,
                        maintainDate), "获取车辆保养周期失败");
    }


}
