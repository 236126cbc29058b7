/*
 * Carries one failed GPS record. It holds the GPS and upload times and the heading as a number and
 * as text.
 */
package com.zw.xz.dto.report.paasrate;

import com.zw.xz.dto.report.XzMonitorInfoDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 车辆不合格数据明细
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class XzMonitorFailedDetailDTO extends XzMonitorInfoDTO {
    /**
     * 定位、上传时间
     */
    private String gpsTime;

    private String uploadTime;

    /**
     * 方向角
     */
    private Integer direction;

    /**
     * Text form of direction.
     */
    private String directionStr;
}
