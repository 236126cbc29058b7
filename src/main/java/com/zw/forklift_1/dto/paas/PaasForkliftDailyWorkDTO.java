package com.zw.forklift_1.dto.paas;

import lombok.Data;

/**
 * 数据平台的车辆每日作业统计
 */
@Data
public class PaasForkliftDailyWorkDTO {
    /**
     * 日期(当日零点的秒级时间戳)
     */
    private Long day;

    /**
     * 工作时长(秒)
     */
    private Long workDurationVal;
}
