/*
 * Holds one row of the per-driver work summary report; each field marked with ExcelField is
 * exported under the Chinese column title shown, while key and driverId carry no title.
 */
package com.zw.forklift_1.dto.report;

import com.zw.platform.util.excel.annotation.ExcelField;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NewForkliftDriverWorkDTO {
    private String key;
    private String driverId;
    @ExcelField(title = "驾驶员")
    private String driverName;
    @ExcelField(title = "身份证号")
    private String identityCard;
    @ExcelField(title = "所属企业")
    private String orgName;
    @ExcelField(title = "工作次数")
    private Integer workNum;
    @ExcelField(title = "工作时长")
    private String workDuration;
}
