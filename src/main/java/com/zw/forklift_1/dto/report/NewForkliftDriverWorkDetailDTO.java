/*
 * One row of a driver's work detail listing, giving the monitor, online and offline times and the
 * duration, each exported under its ExcelField title; key carries no annotation.
 */
package com.zw.forklift_1.dto.report;

import com.zw.platform.util.excel.annotation.ExcelField;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NewForkliftDriverWorkDetailDTO {
    private String key;
    @ExcelField(title = "车牌号")
    private String monitorName;
    @ExcelField(title = "上线时间")
    private String onlineTime;
    @ExcelField(title = "下线时间")
    private String offlineTime;
    @ExcelField(title = "工作时长")
    private String duration;
}
