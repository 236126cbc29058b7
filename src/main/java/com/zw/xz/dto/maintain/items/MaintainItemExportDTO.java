/*
 * Flat spreadsheet row for the maintenance item list. Each field's ExcelField title names its
 * column.
 */
package com.zw.xz.dto.maintain.items;

import com.zw.platform.util.excel.annotation.ExcelField;

import lombok.Data;

/**
 * 维保项导出
 */
@Data
public class MaintainItemExportDTO {
    @ExcelField(title = "维保项")
    private String item;

    @ExcelField(title = "规格型号")
    private String model;

    @ExcelField(title = "零件号")
    private String partNumber;

    @ExcelField(title = "单位")
    private String units;

    @ExcelField(title = "单价")
    private String price;

    /**
     * Exported as a ready-made string, with no date formatting applied here.
     */
    @ExcelField(title = "创建时间")
    private String createDataTime;
}
