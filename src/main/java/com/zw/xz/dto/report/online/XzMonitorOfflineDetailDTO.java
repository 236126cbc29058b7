/*
 * Spreadsheet row for offline vehicles. Its ExcelField titles name the columns, and it adds a
 * null-free sort key built from the last online time.
 */
package com.zw.xz.dto.report.online;

import com.zw.platform.util.excel.annotation.ExcelField;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * 离线车辆明细
 */
@Data
public class XzMonitorOfflineDetailDTO {
    @ExcelField(title = "车牌号")
    private String monitorName;

    @ExcelField(title = "车牌颜色")
    private String plateColor;

    @ExcelField(title = "车辆类型")
    private String vehicleType;

    @ExcelField(title = "所属企业")
    private String orgName;

    @ExcelField(title = "所属行业")
    private String industry;

    @ExcelField(title = "所属区域")
    private String area;

    @ExcelField(title = "最后在线时间")
    private String onlineLastTime;

    @ExcelField(title = "最后在线位置")
    private String onlineLastAddress;

    @ExcelField(title = "离线时长")
    private String offlineDuration;

    /**
     * 按最后在线时间排序用，无位置的排在最后
     */
    public String getComparingLastTime() {
        // A null onlineLastTime becomes "", so a comparator on this value never sees null, and ""
        // orders before any non-empty time string in natural order.
        return StringUtils.defaultString(onlineLastTime);
    }
}
