/*
 * One export row per driver. Each @ExcelField title is a column header. The fingerprint number and
 * the data flag are text here, while the list rows hold them as integers.
 */
package com.zw.forklift.dto;

import com.zw.platform.util.excel.annotation.ExcelField;

import lombok.Data;

/**
 * 驾驶员导出
 */
@Data
public class ForkliftDriverExportDTO {
    @ExcelField(title = "姓名")
    private String name;

    @ExcelField(title = "身份证号")
    private String identityCard;

    @ExcelField(title = "所属企业")
    private String orgName;

    @ExcelField(title = "指纹编号")
    private String fpId;

    @ExcelField(title = "指纹数据")
    private String fpData;

    @ExcelField(title = "绑定车辆数")
    private Integer boundMonitorNum;
}
