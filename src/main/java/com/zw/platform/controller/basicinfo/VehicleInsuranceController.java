/*
 * Exposes one POST endpoint that takes an uploaded file and hands it to VehicleInsuranceService
 * for import. ControllerTemplate wraps the service call, turns its outcome into a JsonResultBean,
 * and is given a fixed message for the import error case.
 */
package com.zw.platform.controller.basicinfo;

import com.zw.common.domain.JsonResultBean;
import com.zw.platform.service.basicinfo.VehicleInsuranceService;
import com.zw.talkback.common.ControllerTemplate;
import com.zw.talkback.util.common.QueryResultBeanFunction;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/m/basicinfo/vehicle/insurance")
public class VehicleInsuranceController {

    @Autowired
    private VehicleInsuranceService insuranceService;

    /**
     * The multipart field in the request must be named file.
     */
    @PostMapping(value = "/import")
    @ResponseBody
    public JsonResultBean importVehicleInsurance(@RequestParam("file") MultipartFile file) {
        // The cast gives the lambda its target type, which selects the QueryResultBeanFunction
        // overload of getResultBean.
        return ControllerTemplate.getResultBean(
            (QueryResultBeanFunction) () -> insuranceService.importVehicleInsurance(file), "导入车辆保险出错");
    }
}
