/*
 * A per-vehicle work summary row: monitor name, organization, work count and total duration export
 * under ExcelField titles, while key and monitorId carry no title.
 */
package com.zw.forklift_1.dto.report;

import com.zw.platform.util.excel.annotation.ExcelField;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NewForkliftVehicleWorkDTO {
    private String key;
    private String monitorId;
    @ExcelField(title = "车牌号")
    private String monitorName;
    @ExcelField(title = "所属企业")
    private String orgName;
    @ExcelField(title = "工作次数")
    private Integer workNum;
    @ExcelField(title = "总工作时长")
    private String workDuration;

}
