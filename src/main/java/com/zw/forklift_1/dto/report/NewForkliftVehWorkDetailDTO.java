/*
 * One row of a vehicle's work detail listing, naming the driver and their identity card with
 * online time, offline time and duration; the annotated fields export under their ExcelField
 * titles, but key does not.
 */
package com.zw.forklift_1.dto.report;

import com.zw.platform.util.excel.annotation.ExcelField;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NewForkliftVehWorkDetailDTO {
    private String key;
    @ExcelField(title = "驾驶员")
    private String driverName;
    @ExcelField(title = "证件号")
    private String identityCard;
    @ExcelField(title = "上线时间")
    private String onlineTime;
    @ExcelField(title = "下线时间")
    private String offlineTime;
    @ExcelField(title = "工作时长")
    private String duration;
}
