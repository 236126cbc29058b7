/*
 * Reads the uploaded sheet into DTO rows, then lets VehicleInsuranceImportHandler check and store
 * them using the insurance DAO and monitor lookups. The handler runs inside an ImportCache scope
 * for this module and user, and the scope closes when the try block ends, whether the import
 * passes or fails. On failure the caller gets only the rows whose errorMsg is filled in; on
 * success it gets a localized message with the row count.
 */
package com.zw.platform.service.basicinfo.impl;

import com.zw.common.SystemHelper;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.utils.LocalMsgUtil;
import com.zw.platform.basic.imports.handler.VehicleInsuranceImportHandler;
import com.zw.platform.basic.service.impl.MonitorFactory;
import com.zw.platform.dto.basicinfo.VehicleInsuranceImportDTO;
import com.zw.platform.repository.modules.VehicleInsuranceDao;
import com.zw.platform.service.basicinfo.VehicleInsuranceService;
import com.zw.platform.util.excel.I18nImportExcel;
import com.zw.platform.util.imports.ImportCache;
import com.zw.platform.util.imports.lock.ImportModule;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class VehicleInsuranceServiceImpl implements VehicleInsuranceService {
    @Autowired
    private VehicleInsuranceDao vehicleInsuranceDao;

    @Autowired
    private MonitorFactory monitorFactory;

    @Override
    public JsonResultBean importVehicleInsurance(MultipartFile file) throws Exception {
        // Rows are parsed with the current user's locale. The handler works on this same list,
        // which is why its errorMsg values can be read here after execute.
        List<VehicleInsuranceImportDTO> importDTOList =
            new I18nImportExcel<VehicleInsuranceImportDTO>(file, 0, 0, SystemHelper.getLocale())
                .getDataListNew(VehicleInsuranceImportDTO.class);
        VehicleInsuranceImportHandler handler =
            new VehicleInsuranceImportHandler(importDTOList, vehicleInsuranceDao, monitorFactory);
        handler.setLocale(SystemHelper.getLocale());
        // try-with-resources closes the ImportCache even when execute throws.
        try (ImportCache ignored = new ImportCache(ImportModule.VEHICLE_INSURANCE, SystemHelper.getCurrentUsername(),
            handler)) {
            JsonResultBean result = handler.execute();
            if (!result.isSuccess()) {
                // 有错误的行
                result.setObj(importDTOList.stream().filter(row -> StringUtils.isNotBlank(row.getErrorMsg()))
                    .collect(Collectors.toList()));
                return result;
            }
        }
        // The success message counts all parsed rows; for example, 12 rows fill the
        // import.success.number text with 12.
        return new JsonResultBean(true, LocalMsgUtil.getMessage("import.success.number", importDTOList.size()));
    }
}
