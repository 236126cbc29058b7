/*
 * Manages the maintenance item catalogue: create, edit, delete, a check of whether an item name
 * already exists, paged listing and spreadsheet export. Every handler passes a call on
 * VehicleMaintainItemService to ControllerTemplate with the text used when that call fails.
 * Exports write into the HttpServletResponse under a localized file name.
 */
package com.zw.xz.controller;

import com.alibaba.fastjson.JSONObject;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.common.utils.LocalMsgUtil;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.util.common.QueryFunction;
import com.zw.xz.dto.maintain.items.req.MaintainItemAddDTO;
import com.zw.xz.dto.maintain.items.req.MaintainItemEditDTO;
import com.zw.xz.dto.maintain.items.req.MaintainItemQuery;
import com.zw.xz.service.maintain.VehicleMaintainItemService;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/klbd/vehicle/maintain/items")
public class VehicleMaintainItemController {
    @Autowired
    private VehicleMaintainItemService maintainItemService;

    /**
     * Binds the POST form onto MaintainItemAddDTO and returns only success or failure.
     */
    @RequestMapping(value = "", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean addMaintainItem(MaintainItemAddDTO addDTO) {
        return ControllerTemplate.getResultBean(() -> {
            maintainItemService.addMaintainItem(addDTO);
        }, "新增维保项出错");
    }

    @RequestMapping(value = "/edit", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean updateMaintainItem(MaintainItemEditDTO editDTO) {
        return ControllerTemplate.getResultBean(() -> {
            maintainItemService.updateMaintainItem(editDTO);
        }, "修改维保项出错");
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE)
    @ResponseBody
    public JsonResultBean deleteMaintainItem(@PathVariable("id") String id) {
        // Deletes by the id taken from the URL path.
        return ControllerTemplate.getResultBean(() -> {
            maintainItemService.deleteMaintainItemById(id);
        }, "删除维保项失败");
    }

    @RequestMapping(value = "/checkItem", method = RequestMethod.POST)
    @ResponseBody
    public JsonResultBean checkItemIsExist(String item, String id) {
        // The cast selects the query overload so the JSONObject becomes the result data.
        return ControllerTemplate.getResultBean((QueryFunction<JSONObject>) () -> {
            boolean isExist = maintainItemService.checkItemIsExist(item, id);
            JSONObject jsonObject = new JSONObject();
            // Wraps the boolean, so the client reads it as {"result": true} or {"result": false}.
            jsonObject.put("result", isExist);
            return jsonObject;
        }, "校验维保项是否存在出错");
    }

    @RequestMapping(value = "/list", method = RequestMethod.GET)
    @ResponseBody
    public PageGridBean pageMaintainItemList(MaintainItemQuery query) {
        // The query supplies both the filters for the service and the paging fields for
        // getPageGridBean.
        return ControllerTemplate.getPageGridBean(() -> maintainItemService.listMaintainItemList(query),
                query, "获取维保项列表出错");
    }

    @RequestMapping(value = "/export", method = RequestMethod.GET)
    public void exportMaintainItemList(MaintainItemQuery query, HttpServletResponse response) {
        // Writes the file into response using the filters of the list query.
        ControllerTemplate.export(() -> maintainItemService.exportMaintainItemList(query, response),
                LocalMsgUtil.getMessage("export.fileName.vehicle.maintain.item.list"), response, "导出维保项列表出错");
    }


}
