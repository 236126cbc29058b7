/*
 * Spreadsheet row for maintenance line items, one column per ExcelField title.
 */
package com.zw.xz.dto.maintain.setting;

import com.zw.platform.util.excel.annotation.ExcelField;

import lombok.Data;

/**
 * 车辆维保明细导出
 */
@Data
public class VehicleMaintainDetailExportDTO {
    @ExcelField(title = "车牌号")
    private String plateNumber;

    @ExcelField(title = "维保日期")
    private String date;

    @ExcelField(title = "维保项")
    private String item;

    @ExcelField(title = "规格型号")
    private String model;

    @ExcelField(title = "零件号")
    private String partNumber;

    @ExcelField(title = "单位")
    private String units;

    /**
     * price and count are Double here but strings in VehicleMaintainDetailDTO, so filling this row
     * means parsing text; for example "12.50" becomes 12.5.
     */
    @ExcelField(title = "单价")
    private Double price;

    @ExcelField(title = "数量")
    private Integer number;

    @ExcelField(title = "金额")
    private Double count;
}
