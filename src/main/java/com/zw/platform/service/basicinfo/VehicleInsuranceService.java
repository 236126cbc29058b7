/*
 * Service for importing vehicle insurance records from an uploaded Excel file and reporting which
 * rows failed.
 */
package com.zw.platform.service.basicinfo;

import com.zw.common.domain.JsonResultBean;

import org.springframework.web.multipart.MultipartFile;

public interface VehicleInsuranceService {
    /**
     * 导入车辆保险：表头在第一行，全部校验通过才入库，否则返回带错误信息的行
     *
     * @param file excel 文件
     */
    JsonResultBean importVehicleInsurance(MultipartFile file) throws Exception;
}
