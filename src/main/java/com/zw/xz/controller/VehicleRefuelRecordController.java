/*
 * Handles vehicle refuel records: create, edit, delete, paged listing, export, import template
 * download, spreadsheet import and a count. Every handler delegates to VehicleRefuelRecordService
 * through ControllerTemplate. Writes use the void form of getResultBean, lists use
 * getPageGridBean, and downloads use export writing into the response. The import handler differs
 * in that the service builds the whole JsonResultBean itself.
 */
package com.zw.xz.controller;

import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.common.utils.LocalMsgUtil;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.util.common.QueryResultBeanFunction;
import com.zw.xz.dto.refuel.req.VehicleRefuelRecordAddDTO;
import com.zw.xz.dto.refuel.req.VehicleRefuelRecordEditDTO;
import com.zw.xz.dto.refuel.req.VehicleRefuelRecordQuery;
import com.zw.xz.service.refuel.VehicleRefuelRecordService;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/klbd/vehicle/refuel/record")
public class VehicleRefuelRecordController {
    /**
     * Injected by bean name, so this specific service bean is used even if other
     * VehicleRefuelRecordService beans exist.
     */
    @Resource(name = "vehicleRefuelRecordServiceImplProxy")
    private VehicleRefuelRecordService refuelRecordService;

    @RequestMapping(value = "", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean addVehicleRefuelRecord(VehicleRefuelRecordAddDTO refuelRecordAddDTO) {
        // Form fields are bound onto the add DTO, and only success or failure is returned.
        return ControllerTemplate.getResultBean(() -> {
            refuelRecordService.addVehicleRefuelRecord(refuelRecordAddDTO);
        }, "添加车辆加油记录失败");
    }

    @RequestMapping(value = "/edit", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean editVehicleRefuelRecord(VehicleRefuelRecordEditDTO editDTO) {
        return ControllerTemplate.getResultBean(() -> {
            refuelRecordService.updateVehicleRefuelRecord(editDTO);
        }, "修改车辆加油记录失败");
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    @ResponseBody
    public JsonResultBean deleteVehicleRefuelRecord(@PathVariable("id") String id) {
        return ControllerTemplate.getResultBean(() -> {
            // Deletes the record whose id is taken from the URL path.
            refuelRecordService.deleteById(id);
        }, "删除车辆加油记录失败");
    }

    @RequestMapping(value = "/list", method = RequestMethod.GET)
    @ResponseBody
    public PageGridBean listVehicleRefuelRecord(VehicleRefuelRecordQuery query) {
        // The query holds both filters and paging fields and is passed to getPageGridBean for
        // paging.
        return ControllerTemplate.getPageGridBean(() -> refuelRecordService.listVehicleRefuelRecord(query), query,
                "获取车辆加油记录列表失败");
    }

    @RequestMapping(value = "/export", method = RequestMethod.GET)
    public void exportVehicleRefuelRecord(VehicleRefuelRecordQuery query, HttpServletResponse response) {
        // Uses the list query type, so the export applies the list's filters.
        ControllerTemplate.export(() -> refuelRecordService.exportVehicleRefuelRecord(query, response),
                LocalMsgUtil.getMessage("export.fileName.vehicle.refuel.record.list"), response, "导出车辆加油记录失败");
    }

    @RequestMapping(value = "/download", method = RequestMethod.GET)
    public void download(HttpServletResponse response) {
        // Sends the empty import template, named by a localized message key, and reads no input.
        ControllerTemplate.export(() -> refuelRecordService.downloadImportTemplate(response),
                LocalMsgUtil.getMessage("import.template.vehicle.refuel.record"), response, "下载车辆加油记录导入模板异常");
    }

    /**
     * Expects a multipart upload whose part is named "file".
     */
    @RequestMapping(value = "/import", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean importVehicleRefuelRecord(@RequestParam("file") MultipartFile file) {
        // The cast to QueryResultBeanFunction makes the service's own JsonResultBean, with any
        // import errors it reports, the response instead of a wrapped result.
        return ControllerTemplate.getResultBean(
                (QueryResultBeanFunction) () -> refuelRecordService.importVehicleRefuelRecord(file),
                "导入车辆加油记录出错");
    }

    @RequestMapping(value = "/count", method = RequestMethod.GET)
    @ResponseBody
    public JsonResultBean countVehicleRefuelNumber(VehicleRefuelRecordQuery query) {
        // Uses the getResultBean overload that takes no failure message, with the count as result
        // data.
        return ControllerTemplate.getResultBean(() -> refuelRecordService.countVehicleRefuelNumber(query));
    }

}
