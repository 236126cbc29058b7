/*
 * Spreadsheet row for the maintenance list. It shows the recorded mileage next to the vehicle's
 * GPS mileage for comparison.
 */
package com.zw.xz.dto.maintain.setting;

import com.zw.platform.util.excel.annotation.ExcelField;

import lombok.Data;

/**
 * 保养和维修管理列表导出
 */
@Data
public class VehicleMaintainExportDTO {
    @ExcelField(title = "车牌号")
    private String plateNumber;

    @ExcelField(title = "所属组织")
    private String orgName;

    @ExcelField(title = "车架号")
    private String chassisNumber;

    @ExcelField(title = "驾驶员")
    private String driverName;

    @ExcelField(title = "维保日期")
    private String date;

    @ExcelField(title = "保养里程")
    private String mileage;

    /**
     * A string that is written to the sheet as-is.
     */
    @ExcelField(title = "GPS里程")
    private String gpsMileage;

    @ExcelField(title = "下次保养日期")
    private String nextDate;

    @ExcelField(title = "工时费")
    private String laborCost;

    /**
     * A Double, unlike the String extendedPrice of the list DTO, so the value must be parsed
     * before export.
     */
    @ExcelField(title = "总价")
    private Double extendedPrice;
}
